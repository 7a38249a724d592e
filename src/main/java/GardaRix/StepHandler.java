package GardaRix;

/**
 * Receives each row that a step emits.
 */
public interface StepHandler {
   void propagate(ExecutionContext ec, ScriptItem properties) throws ApiException;
}
