package GardaRix;

/**
 * Ends a script's run on purpose; it passes operation steps unchanged.
 */
public class ScriptFlowException extends ApiException {
   public ScriptFlowException(String code, String message) {
      super(code, message, null);
   }
}
