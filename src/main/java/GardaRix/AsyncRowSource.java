/*
 * Hands out at most pageSize records from the shared iterator and then null; count never resets,
 * so one instance covers one page. With pageSize 2 it gives record, record, null.
 */
package GardaRix;

public class AsyncRowSource {
   private final AsyncIteratorState state;
   private final int pageSize;
   private int count = 0;

   public AsyncRowSource(AsyncIteratorState state, int pageSize) {
      this.state = state;
      this.pageSize = pageSize;
   }

   public Record next() throws ApiException {
      if(this.count >= this.pageSize) {
         return null;
      }
      ++this.count;
      return this.state.iterator.next();
   }
}
