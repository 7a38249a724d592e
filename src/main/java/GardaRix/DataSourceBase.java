/*
 * Shared base for request sources. initialize binds the context with its inputs, settings and
 * result list, and prepare clears the reflected values. addResult appends to the context's own
 * list, and complete stamps every reflected value onto each collected record before flushing the
 * context.
 */
package GardaRix;

import java.util.*;

public class DataSourceBase {
   protected RequestContext context;
   protected ScriptItem inputs;
   protected ConnectionSettings settings;
   protected ArrayList<Record> results = new ArrayList<>();
   protected Hashtable<String, String> reflectedValues = new Hashtable<>();

   public void initialize(RequestContext rc) {
      this.context = rc;
      this.inputs = rc.getInputs();
      this.settings = rc.settings;
      this.results = rc.results;
   }

   public void prepare() {
      this.reflectedValues = new Hashtable<>();
   }

   public void addResult(Record r) throws ApiException {
      this.results.add(r);
   }

   public void complete(boolean last) throws ApiException {
      for(Record r : this.results) {
         for(String key : this.reflectedValues.keySet()) {
            r.set(key, this.reflectedValues.get(key));
         }
      }
      this.context.flush();
   }

   /**
    * A non-empty next-page address replaces the URL; subclasses set the path and parameters first
    * and call this last.
    */
   protected void prepareUrl(RequestSpec spec, String nextPage) {
      if(!CoreUtil.isNullOrEmpty(nextPage)) {
         spec.setUrl(nextPage);
      }
   }
}
