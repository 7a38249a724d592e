/*
 * Pairs a ScriptItem with a namespace string that is empty by default; OperationContext uses its
 * item as the request inputs.
 */
package GardaRix;

public class ItemScope {
   private final ScriptItem item;
   private String namespace = "";

   public ItemScope(ScriptItem item) {
      this.item = item;
   }

   public ScriptItem getItem() {
      return this.item;
   }

   public void setNamespace(String namespace) {
      this.namespace = namespace;
   }
}
