/*
 * Frames a type and a payload as bytes: an int type, an int length and then the payload; fromBytes
 * reads the same layout back.
 */
package GardaRix;

public class Packet {
   private int type = 0;
   /**
    * Starts empty, so toBytes before setPayload writes a length of 0.
    */
   private byte[] payload = new byte[0];

   public void setType(int type) {
      this.type = type;
   }

   public int getType() {
      return this.type;
   }

   public void setPayload(byte[] payload) {
      this.payload = payload;
   }

   public byte[] getPayload() {
      return this.payload;
   }

   public byte[] toBytes() {
      BinaryBuffer bw = new BinaryBuffer();
      bw.writeInt(this.type);
      bw.writeInt(this.payload.length);
      bw.writeBytes(this.payload);
      return bw.toByteArray();
   }

   public void fromBytes(byte[] bytes) {
      BinaryBuffer br = new BinaryBuffer(bytes);
      this.type = br.readInt();
      // The length is read first and then that many bytes.
      this.payload = br.readBytes(br.readInt());
   }
}
