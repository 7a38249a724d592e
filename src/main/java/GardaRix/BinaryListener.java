/*
 * Receives raw and framed byte chunks, whole records with schema details, start, end and error
 * signals.
 */
package GardaRix;

public interface BinaryListener extends BaseListener {
   void onBytes(byte[] data, int offset, int length);

   void onBytesRaw(byte[] data, int offset, int length);

   void onStart();

   void onEnd();

   void onError(int code, String message);

   void onRecord(byte[] data, String name, String type, String schema, boolean[] options);
}
