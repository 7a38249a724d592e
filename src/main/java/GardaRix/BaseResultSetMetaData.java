/*
 * Fills row-set metadata from column descriptions: indexes are 1-based, each name doubles as its
 * label, and every column gets the single table name from the result info.
 */
package GardaRix;

import java.sql.*;

import javax.sql.rowset.RowSetMetaDataImpl;

public class BaseResultSetMetaData extends RowSetMetaDataImpl {
   public BaseResultSetMetaData(DriverConnection connection, ColumnInfo[] columns, ResultInfo info) throws SQLException {
      this.setColumnCount(columns.length);
      for(int i = 1; i <= columns.length; ++i) {
         ColumnInfo c = columns[i - 1];
         this.setColumnName(i, c.name);
         this.setColumnLabel(i, c.name);
         this.setColumnType(i, c.sqlType);
         this.setColumnTypeName(i, c.typeName);
         this.setTableName(i, info.tableName);
      }
   }
}
