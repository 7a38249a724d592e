/*
 * Holds an XML attribute's name in its original case together with its value; ScriptElement keys
 * these by the lower-cased name.
 */
package GardaRix;

public class ScriptAttribute {
   private final String name;
   private final String value;

   public ScriptAttribute(String name, String value) {
      this.name = name;
      this.value = value;
   }

   public String getName() {
      return this.name;
   }

   public String getValue() {
      return this.value;
   }
}
