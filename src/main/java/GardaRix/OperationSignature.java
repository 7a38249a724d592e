/*
 * Describes an operation by name and parameter list: it writes both into the context's item record
 * and picks the listed parameters out of a property record.
 */
package GardaRix;

import java.util.*;

public class OperationSignature {
   private final String name;
   private String[] parameters = new String[0];
   public boolean strictInputs = false;

   public OperationSignature(OperationSignature parent, String name) {
      this.name = name;
   }

   public void setParameters(String[] parameters) {
      this.parameters = parameters;
   }

   // The prefix of "prefix:Name".
   public String getNamespace() {
      // For "ads:Insights" this returns "ads"; with no colon indexOf gives -1, Math.max makes it
      // 0, and the result is "".
      return this.name.substring(0, Math.max(0, this.name.indexOf(':')));
   }

   public void describe(ExecutionContext ec) {
      ec.getItem().put("operation", this.name);
      ec.getItem().putValues("parameters", new Vector<>(Arrays.asList(this.parameters)));
   }

   public ScriptItem resolveInputs(ScriptItem properties, ExecutionContext ec) {
      ScriptItem r = new ScriptItem();
      for(String p : this.parameters) {
         // Empty parameter names and absent properties are skipped, so the result holds only the
         // listed parameters that are present, with all their values.
         if(!CoreUtil.isNullOrEmpty(p) && properties.get(p) != null) {
            r.putValues(p, properties.getValues(p));
         }
      }
      return r;
   }
}
