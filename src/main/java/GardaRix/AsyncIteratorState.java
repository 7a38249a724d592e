/*
 * Holds the iterator an async read pulls from; close only drops the reference and calls nothing on
 * the iterator.
 */
package GardaRix;

public class AsyncIteratorState {
   public ResultIterator iterator;

   public AsyncIteratorState(ResultIterator iterator) {
      this.iterator = iterator;
   }

   public void close() {
      this.iterator = null;
   }
}
