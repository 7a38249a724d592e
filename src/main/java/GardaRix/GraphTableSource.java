/*
 * Runs one page of a table read per call and passes the next-page token to the shared
 * PageProvider, which ScriptDocument.run keeps looping on.
 */
package GardaRix;

/**
 * A table: GET {Path}?fields={Fields}, one page per run, handing Nextpage on as the next page.
 */
public class GraphTableSource extends JsonPagingSource implements Operation {
   @Override
   public String getName() {
      return "GraphTableSource";
   }

   @Override
   public void execute(OperationContext ctx) throws ApiException {
      this.initialize(ctx);
      this.prepare();
      // Defaults go into the inputs before the fetch so that the access_token and limit reach the
      // URL.
      RequestDefaults.apply(ctx, this.settings, ctx.getInputs());
      // "rows@next" is set by ScriptDocument.run: it is "" on the first pass and the previous
      // token after that.
      this.fetchPage(ctx, ctx.getInput("rows@next"));
      String next = ctx.getOutput().get("Nextpage");
      PageProvider pages = (PageProvider)ctx.getAttribute("pageprovider");
      // With no Nextpage nothing is set, so takeNextPage returns null and the run loop stops.
      if(pages != null && !CoreUtil.isNullOrEmpty(next)) {
         pages.setNextPage(next);
      }
   }

   @Override
   protected void prepareUrl(RequestSpec spec, String nextPage) {
      spec.setPath(this.inputs.get("Path"));
      spec.setParam("fields", this.inputs.get("Fields"));
      spec.setParam("limit", this.inputs.get("limit"));
      super.prepareUrl(spec, nextPage);
   }
}
