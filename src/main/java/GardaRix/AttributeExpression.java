/*
 * Holds literal text; evaluate returns it unchanged and ignores both the element and the execution
 * context.
 */
package GardaRix;

public class AttributeExpression {
   private final String text;

   public AttributeExpression(String text, ScriptElement element) {
      this.text = text;
   }

   public String evaluate(ExecutionContext ec) {
      return this.text;
   }
}
