package GardaRix;

/**
 * What a result comes from: its table or procedure.
 */
public class ResultInfo {
   public final String tableName;

   public ResultInfo(String tableName) {
      this.tableName = tableName;
   }
}
