package GardaRix;

/**
 * An operation that gives one page per run, the page being chosen by the input rows@next.
 */
public interface PagedOperation extends Operation {
   void fetchAsyncReport(RequestContext rc) throws ApiException;

   @Override
   default void execute(OperationContext ctx) throws ApiException {
      this.fetchAsyncReport(ctx);
   }
}
