/*
 * Requests account insights, taking fields, level, date preset and time increment from the inputs,
 * and reports which of the date preset and time increment were supplied.
 */
package GardaRix;

import java.util.Hashtable;

public class AsyncJobSubmitter extends JsonPagingSource {
   private static final String[] REFLECTED = {"DatePreset", "TimeIncrement"};

   public AsyncJobSubmitter() {
      this.basePath = "/json";
   }

   @Override
   protected void prepareUrl(RequestSpec spec, String nextPage) {
      spec.setPath("act_{AccountId}/insights");
      spec.setParam("fields", this.inputs.get("Fields"));
      spec.setParam("level", this.inputs.get("Level"));
      spec.setParam("date_preset", this.inputs.get("DatePreset"));
      spec.setParam("time_increment", this.inputs.get("TimeIncrement"));
      super.prepareUrl(spec, nextPage);
   }

   public Hashtable<String, String> getReflectColumns() {
      Hashtable<String, String> r = new Hashtable<>();
      for(String name : REFLECTED) {
         // Hashtable rejects null values, so absent inputs are left out instead of stored.
         if(this.inputs.get(name) != null) {
            r.put(name, this.inputs.get(name));
         }
      }
      return r;
   }
}
