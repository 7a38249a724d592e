/*
 * The write side always exists, but the read side exists only when the buffer is built from an
 * array, so reads need that constructor.
 */
package GardaRix;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

// Big-endian ints and bytes, written to a growing array or read from a given one.
public class BinaryBuffer {
   private final ByteArrayOutputStream out = new ByteArrayOutputStream();
   private ByteBuffer in;

   public BinaryBuffer() {
   }

   public BinaryBuffer(byte[] data) {
      this.in = ByteBuffer.wrap(data);
   }

   public void writeInt(int v) {
      // ByteBuffer defaults to big-endian, so 258 is written as the bytes 00 00 01 02.
      this.out.writeBytes(ByteBuffer.allocate(4).putInt(v).array());
   }

   public void writeBytes(byte[] b) {
      this.out.writeBytes(b);
   }

   public int readInt() {
      return this.in.getInt();
   }

   /**
    * Reads continue from the current position; if fewer than length bytes remain,
    * BufferUnderflowException is raised.
    */
   public byte[] readBytes(int length) {
      byte[] b = new byte[length];
      this.in.get(b);
      return b;
   }

   public byte[] toByteArray() {
      return this.out.toByteArray();
   }
}
