/*
 * An Operation whose execute just runs fetchAsyncReport with the operation context.
 */
package GardaRix;

public interface PagedOperation extends Operation {
   void fetchAsyncReport(RequestContext rc) throws ApiException;

   @Override
   default void execute(OperationContext ctx) throws ApiException {
      this.fetchAsyncReport(ctx);
   }
}
