package GardaRix;

import java.sql.SQLException;

/**
 * The result set of a procedure call.
 */
public class BaseSPResultSet extends BaseResultSet {
   public BaseSPResultSet(RecordSet recordSet, DriverConnection connection) throws SQLException {
      super(recordSet, connection);
   }
}
