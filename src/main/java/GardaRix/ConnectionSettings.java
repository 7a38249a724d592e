/*
 * Settings parsed first from a JDBC URL's Name=Value pairs and then from Properties, looked up
 * without regard to case; Version and PageSize have defaults that either source overrides.
 */
package GardaRix;

import java.util.*;

public class ConnectionSettings {
   public final String url;
   private final TreeMap<String, String> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

   public ConnectionSettings(String url, Properties info) {
      this.url = url;
      this.values.put("Version", "v21.0");
      this.values.put("PageSize", "1000");
      // Takes everything after the first colon that follows "jdbc:", so "jdbc:x:A=1; B = 2" yields
      // A=1 and B=2; pairs with no name before '=' are skipped.
      String props = url.substring(url.indexOf(':', "jdbc:".length()) + 1);
      for(String pair : props.split(";")) {
         int eq = pair.indexOf('=');
         if(eq > 0) {
            this.values.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
         }
      }
      if(info != null) {
         for(String name : info.stringPropertyNames()) {
            // Properties are applied last, so they win over the URL.
            this.values.put(name, info.getProperty(name));
         }
      }
   }

   public String get(String name) {
      return this.values.get(name);
   }

   public int getInt(String name, int def) {
      return CoreUtil.toInt(this.get(name), def);
   }
}
