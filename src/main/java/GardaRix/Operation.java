package GardaRix;

/**
 * What an api:call runs: it reads its inputs from the context and emits rows through it.
 */
public interface Operation {
   String getName();

   void execute(OperationContext ctx) throws ApiException;
}
