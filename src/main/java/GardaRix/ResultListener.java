/*
 * Receives coded events, named events, warnings and info, byte data with a last-chunk flag, and a
 * completion signal.
 */
package GardaRix;

public interface ResultListener extends BaseListener {
   void onEvent(int code, String message);

   void onNamedEvent(String name, int code, String message);

   void onData(byte[] data, boolean last);

   void onWarning(int code, String message);

   void onInfo(int code, String message);

   void onDone();
}
