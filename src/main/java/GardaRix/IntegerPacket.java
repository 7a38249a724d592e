package GardaRix;

/**
 * Serialises a single int as the packet payload, setting type and payload before the base class
 * frames them, and reads it back in the same order.
 */
class IntegerPacket extends Packet {
   private int intValue = 0;

   public void setIntValue(int iv) {
      this.intValue = iv;
   }

   public int getIntValue() {
      return this.intValue;
   }

   @Override
   public byte[] toBytes() {
      BinaryBuffer bw = new BinaryBuffer();
      bw.writeInt(this.intValue);
      // Type and payload must be set before super.toBytes, which builds the packet bytes from
      // them.
      this.setType(8);
      this.setPayload(bw.toByteArray());
      return super.toBytes();
   }

   @Override
   public void fromBytes(byte[] bytes) {
      super.fromBytes(bytes);
      BinaryBuffer br = new BinaryBuffer(this.getPayload());
      this.intValue = br.readInt();
   }
}
