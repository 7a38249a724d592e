/*
 * Registers and unregisters interruptible operations with a callback holder.
 */
package GardaRix;

public interface InterruptCallback {
   void register(InterruptibleOperation op);

   void unregister(InterruptibleOperation op);
}
