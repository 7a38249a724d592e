package GardaRix;

public interface StepHandler {
   void propagate(ExecutionContext ec, ScriptItem properties) throws ApiException;
}
