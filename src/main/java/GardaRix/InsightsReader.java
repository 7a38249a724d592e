package GardaRix;

/**
 * Reads the rows of a finished async report: GET {Target}/insights, paged by limit.
 */
public class InsightsReader extends JsonPagingSource {
   @Override
   protected void prepareUrl(RequestSpec spec, String nextPage) {
      spec.setPath("{Target}/insights");
      spec.setParam("limit", this.inputs.get("limit"));
      super.prepareUrl(spec, nextPage);
   }
}
