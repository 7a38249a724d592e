package GardaRix;

import java.util.*;

public class ScriptItem {
   private final TreeMap<String, Vector<String>> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

   public String get(String name) {
      Vector<String> v = this.values.get(name);
      return v == null || v.isEmpty() ? null : v.get(0);
   }

   public Vector<String> getValues(String name) {
      Vector<String> v = this.values.get(name);
      return v == null ? new Vector<>() : v;
   }

   public void put(String name, String value) {
      Vector<String> v = new Vector<>();
      v.add(value);
      this.values.put(name, v);
   }

   public void putValues(String name, Vector values) {
      if(values == null) {
         this.values.remove(name);
      } else {
         this.values.put(name, new Vector<String>(values));
      }
   }

   public void putAll(ScriptItem other) {
      for(String name : other.names()) {
         this.putValues(name, other.getValues(name));
      }
   }

   public Set<String> names() {
      return this.values.keySet();
   }

   // The values whose names match the pattern, where * stands for any name.
   public ScriptItem select(String pattern, boolean ignoreCase) {
      ScriptItem r = new ScriptItem();
      for(String name : this.names()) {
         if(pattern.equals("*") || (ignoreCase ? name.equalsIgnoreCase(pattern) : name.equals(pattern))) {
            r.putValues(name, this.getValues(name));
         }
      }
      return r;
   }
}
