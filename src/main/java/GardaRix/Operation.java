/*
 * A named unit that ExecutionContext.findOperation loads and that runs with an OperationContext.
 */
package GardaRix;

public interface Operation {
   String getName();

   void execute(OperationContext ctx) throws ApiException;
}
