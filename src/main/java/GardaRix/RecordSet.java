/*
 * Holds column descriptions, result info and rows as object arrays, plus a statement reference
 * that is set after construction.
 */
package GardaRix;

import java.sql.Statement;
import java.util.ArrayList;

public class RecordSet {
   public final ColumnInfo[] columns;
   public final ResultInfo info;
   public final ArrayList<Object[]> rows = new ArrayList<>();
   public Statement statement;

   public RecordSet(ColumnInfo[] columns, ResultInfo info) {
      this.columns = columns;
      this.info = info;
   }
}
