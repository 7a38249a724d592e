/*
 * An ApiException that also carries the script element involved, always with no cause.
 */
package GardaRix;

public class ImportException extends ApiException {
   public final ScriptElement element;

   public ImportException(String name, String message, ScriptElement element) {
      super(name, message, null);
      this.element = element;
   }
}
