package GardaRix;

import java.util.ArrayList;

/**
 * An error of the driver with its error records. A cause that is itself a DriverException gives
 * its records.
 */
public class DriverException extends Exception {
   private final ArrayList<ErrorInfo> errors = new ArrayList<>();

   public DriverException(String message, Throwable cause) {
      super(message, cause);
      if(cause instanceof DriverException) {
         this.errors.addAll(((DriverException)cause).errors);
      }
   }

   public ArrayList<ErrorInfo> getErrors() {
      return this.errors;
   }
}
