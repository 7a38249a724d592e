/*
 * A ScriptItem where set stores one value under a name and addRecord brings in all entries of
 * another record.
 */
package GardaRix;

public class Record extends ScriptItem {
   public void set(String name, String value) {
      this.put(name, value);
   }

   public void addRecord(Record other) {
      this.putAll(other);
   }
}
