/*
 * Carries a table name for a RecordSet.
 */
package GardaRix;

public class ResultInfo {
   public final String tableName;

   public ResultInfo(String tableName) {
      this.tableName = tableName;
   }
}
