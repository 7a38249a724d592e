package GardaRix;

/**
 * The iterator of an async report, kept in the state store between pages.
 */
public class AsyncIteratorState {
   public ResultIterator iterator;

   public AsyncIteratorState(ResultIterator iterator) {
      this.iterator = iterator;
   }

   public void close() {
      this.iterator = null;
   }
}
