package GardaRix;

public class ScriptFlowException extends ApiException {
   public ScriptFlowException(String code, String message) {
      super(code, message, null);
   }
}
