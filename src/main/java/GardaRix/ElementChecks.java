/*
 * Rejects an import element that has content by throwing ImportException; null or empty content
 * passes.
 */
package GardaRix;

public class ElementChecks {
   public static void requireNoContent(String content) throws ImportException {
      if(!CoreUtil.isNullOrEmpty(content)) {
         throw new ImportException("import", "The import element must be empty.", null);
      }
   }
}
