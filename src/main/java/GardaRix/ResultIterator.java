/*
 * Pulls rows one at a time, fetching a page through RequestContext.request whenever the buffer is
 * empty and following each page's Nextpage output until no token is left.
 */
package GardaRix;

import java.util.ArrayList;

public class ResultIterator {
   private final RequestContext rc;
   private final JsonPagingSource source;
   private final Record req;
   private final ArrayList<Record> buffer = new ArrayList<>();
   private String nextPage;
   private boolean started = false;
   /**
    * Written into the request's limit before every fetch, overwriting any limit it had.
    */
   private int bufferSize = 1000;
   private int threadCount = 1;

   public ResultIterator(RequestContext rc, JsonPagingSource source, Record req) {
      this.rc = rc;
      this.source = source;
      this.req = req;
   }

   public void setBufferSize(int size) {
      this.bufferSize = size;
   }

   public void setThreadCount(int count) {
      this.threadCount = count;
   }

   public boolean hasMore() {
      // True before the first fetch even if no rows will come, so the first next() can return
      // null.
      return !this.buffer.isEmpty() || !this.started || !CoreUtil.isNullOrEmpty(this.nextPage);
   }

   public Record next() throws ApiException {
      // Keeps fetching past empty pages that still carry a Nextpage.
      while(this.buffer.isEmpty() && this.hasMore()) {
         this.req.set("limit", CoreUtil.intToString(this.bufferSize));
         RequestContext page = this.rc.request(this.source, this.req, this.nextPage);
         this.started = true;
         this.buffer.addAll(page.rows);
         this.nextPage = page.getOutput().get("Nextpage");
      }
      // Rows come out in page order, from the front of the buffer.
      return this.buffer.isEmpty() ? null : this.buffer.remove(0);
   }

   public void close() {
      this.buffer.clear();
      this.nextPage = null;
      // started is true and nextPage is null, so hasMore is false once the buffer is clear.
      this.started = true;
   }
}
