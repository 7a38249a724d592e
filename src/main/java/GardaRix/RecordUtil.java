/*
 * Copies the entries of one record into another with putAll.
 */
package GardaRix;

public class RecordUtil {
   public static void copy(Record from, Record to) {
      to.putAll(from);
   }
}
