/*
 * Result set that copies every row of a RecordSet into a CachedRowSet at construction and then
 * serves reads from that row set through Lombok delegation; next, close, getMetaData and
 * getStatement are written here instead.
 */
package GardaRix;

import java.sql.*;

import javax.sql.rowset.*;

import lombok.experimental.Delegate;

public class BaseResultSet implements ResultSet {
   @Delegate(types = ResultSet.class)
   private final CachedRowSet rows;
   private final RecordSet recordSet;
   private final DriverConnection connection;
   private boolean closed = false;

   public BaseResultSet(RecordSet recordSet, DriverConnection connection) throws SQLException {
      this.recordSet = recordSet;
      this.connection = connection;
      this.rows = RowSetProvider.newFactory().createCachedRowSet();
      // Column metadata is set before any row is inserted, since the insert row is sized from it.
      this.rows.setMetaData(new BaseResultSetMetaData(connection, recordSet.columns, recordSet.info));
      for(Object[] row : recordSet.rows) {
         this.rows.moveToInsertRow();
         for(int i = 0; i < row.length; ++i) {
            // JDBC columns are 1-based, so array slot i goes to column i + 1.
            this.rows.updateObject(i + 1, row[i]);
         }
         this.rows.insertRow();
         this.rows.moveToCurrentRow();
         this.rows.last();
      }
      // Leaves the cursor before the first row so that the first next() lands on row 1.
      this.rows.beforeFirst();
   }

   @Override
   public ResultSetMetaData getMetaData() throws SQLException {
      // Built fresh from the factory on each call rather than returning the row set's own
      // metadata.
      return this.connection.factory.createResultSetMetaData(this.connection, this.recordSet.columns, this.recordSet.info);
   }

   @Override
   public boolean next() throws SQLException {
      // Once past the last row, false is returned without moving the cursor again.
      return !this.rows.isAfterLast() && this.rows.next();
   }

   @Override
   public void close() throws SQLException {
      this.closed = true;
      this.rows.close();
   }

   @Override
   public boolean isClosed() {
      return this.closed;
   }

   @Override
   public Statement getStatement() {
      return this.recordSet.statement;
   }
}
