/*
 * Shared clock that reports the current time in whole seconds since the epoch, dropping the
 * milliseconds.
 */
package GardaRix;

public class Clock {
   private static final Clock INSTANCE = new Clock();

   public static Clock getInstance() {
      return INSTANCE;
   }

   public long now() {
      return System.currentTimeMillis() / 1000L;
   }
}
