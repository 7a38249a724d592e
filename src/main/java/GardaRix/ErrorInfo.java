/*
 * One error record with a category, numeric code, message and extra string properties; the shorter
 * constructors default the code to 0 and the category to DATA_SOURCE.
 */
package GardaRix;

import java.util.Hashtable;

public class ErrorInfo {
   public final ErrorCategory category;
   public final int code;
   public final String message;
   public final Hashtable<String, String> properties = new Hashtable<>();

   public ErrorInfo(ErrorCategory category, int code, String message) {
      this.category = category;
      this.code = code;
      this.message = message;
   }

   public ErrorInfo(ErrorCategory category, String message) {
      this(category, 0, message);
   }

   public ErrorInfo(String message) {
      this(ErrorCategory.DATA_SOURCE, message);
   }

   @Override
   public String toString() {
      // Category SQL, code 0, message "x" and no properties print as "SQL 0: x {}".
      return this.category + " " + this.code + ": " + this.message + " " + this.properties;
   }
}
