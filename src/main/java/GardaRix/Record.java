package GardaRix;

/**
 * One row: a script item whose values are the row's columns.
 */
public class Record extends ScriptItem {
   public void set(String name, String value) {
      this.put(name, value);
   }

   public void addRecord(Record other) {
      this.putAll(other);
   }
}
