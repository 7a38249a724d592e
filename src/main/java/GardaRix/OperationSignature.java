package GardaRix;

import java.util.Arrays;
import java.util.Vector;

public class OperationSignature {
   private final OperationSignature parent;
   private final String name;
   private String[] parameters = new String[0];
   public boolean strictInputs = false;

   public OperationSignature(OperationSignature parent, String name) {
      this.parent = parent;
      this.name = name;
   }

   public void setParameters(String[] parameters) {
      this.parameters = parameters;
   }

   public String getNamespace() {
      int colon = this.name.indexOf(':');
      if(colon != -1) {
         return this.name.substring(0, colon);
      }
      return this.parent == null ? "" : this.parent.getNamespace();
   }

   public void describe(ExecutionContext ec) {
      ec.getItem().put("operation", this.name);
      ec.getItem().putValues("parameters", new Vector<>(Arrays.asList(this.parameters)));
   }

   public ScriptItem resolveInputs(ScriptItem properties, ExecutionContext ec) {
      ScriptItem r = new ScriptItem();
      for(String p : this.parameters) {
         if(!CoreUtil.isNullOrEmpty(p) && properties.get(p) != null) {
            r.putValues(p, properties.getValues(p));
         }
      }
      return r;
   }
}
