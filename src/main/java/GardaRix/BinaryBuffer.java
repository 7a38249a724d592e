package GardaRix;

import java.io.ByteArrayOutputStream;

public class BinaryBuffer {
   private ByteArrayOutputStream out = new ByteArrayOutputStream();
   private byte[] data;
   private int position = 0;

   public BinaryBuffer() {
   }

   public BinaryBuffer(byte[] data) {
      this.data = data;
   }

   public void writeInt(int v) {
      for(int shift = 24; shift >= 0; shift -= 8) {
         this.out.write(v >>> shift);
      }
   }

   public void writeBytes(byte[] b) {
      this.out.write(b, 0, b.length);
   }

   public int readInt() {
      int v = 0;
      for(int i = 0; i < 4; ++i) {
         v = v << 8 | this.data[this.position++] & 0xFF;
      }
      return v;
   }

   public byte[] readBytes(int length) {
      byte[] b = new byte[length];
      System.arraycopy(this.data, this.position, b, 0, length);
      this.position += length;
      return b;
   }

   public byte[] toByteArray() {
      return this.out.toByteArray();
   }
}
