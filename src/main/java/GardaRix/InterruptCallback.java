package GardaRix;

/**
 * Told which interruptible operation is running, so that a cancel can reach it.
 */
public interface InterruptCallback {
   void register(InterruptibleOperation op);

   void unregister(InterruptibleOperation op);
}
