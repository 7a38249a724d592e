/*
 * Maps an import prefix to a pair of library path and namespace, which
 * ExecutionContext.findOperation reads.
 */
package GardaRix;

import java.util.Hashtable;

public class LibraryRegistry {
   private final Hashtable<String, String[]> libraries = new Hashtable<>();

   public void register(String lib, String ns, String prefix) {
      // A null prefix is stored as "", which unprefixed operation names look up; registering a
      // prefix again replaces the earlier pair.
      this.libraries.put(prefix == null ? "" : prefix, new String[]{lib, ns});
   }

   public String[] find(String prefix) {
      return this.libraries.get(prefix);
   }
}
