package GardaRix;

/**
 * Reads the status of an async report: GET {ID}?fields={Fields}, one row.
 */
public class AsyncStatusReader extends JsonPagingSource {
   public AsyncStatusReader() {
      this.basePath = "/json";
   }

   @Override
   protected void prepareUrl(RequestSpec spec, String nextPage) {
      spec.setPath("{ID}");
      spec.setParam("fields", this.inputs.get("Fields"));
      super.prepareUrl(spec, nextPage);
   }
}
