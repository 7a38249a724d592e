/*
 * Base driver exception carrying a list of error details; wrapping another DriverException copies
 * that exception's entries into this one.
 */
package GardaRix;

import java.util.ArrayList;

public class DriverException extends Exception {
   public final ArrayList<ErrorInfo> errors = new ArrayList<>();

   public DriverException(String message, Throwable cause) {
      super(message, cause);
      if(cause instanceof DriverException) {
         this.errors.addAll(((DriverException)cause).errors);
      }
   }
}
