/*
 * Pages through {Target}/insights, with {Target} filled from the inputs and the limit input as the
 * page size.
 */
package GardaRix;

public class InsightsReader extends JsonPagingSource {
   @Override
   protected void prepareUrl(RequestSpec spec, String nextPage) {
      spec.setPath("{Target}/insights");
      spec.setParam("limit", this.inputs.get("limit"));
      super.prepareUrl(spec, nextPage);
   }
}
