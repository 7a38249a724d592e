/*
 * Driver error that carries a string code beside the message; fatal starts false and is
 * package-visible.
 */
package GardaRix;

public class ApiException extends DriverException {
   private final String code;
   boolean fatal = false;

   public ApiException(String code, String message, Throwable cause) {
      super(message, cause);
      this.code = code;
   }

   public String getCode() {
      return this.code;
   }
}
