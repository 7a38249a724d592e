/*
 * Result set type for procedure results; it adds nothing to BaseResultSet's behavior.
 */
package GardaRix;

import java.sql.SQLException;

public class BaseSPResultSet extends BaseResultSet {
   public BaseSPResultSet(RecordSet recordSet, DriverConnection connection) throws SQLException {
      super(recordSet, connection);
   }
}
