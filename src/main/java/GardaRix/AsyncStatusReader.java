/*
 * Requests the path {ID} with the Fields input as the fields parameter and otherwise follows the
 * inherited JSON paging flow.
 */
package GardaRix;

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
