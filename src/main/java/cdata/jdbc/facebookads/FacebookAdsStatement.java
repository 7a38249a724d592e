/*
 * Plain statement type built by the class factory that always reports its results as forward-only.
 */
package cdata.jdbc.facebookads;

import GardaRix.BaseStatement;
import GardaRix.DriverConnection;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Statement implementation for the JDBC data provider.
 */
public class FacebookAdsStatement extends BaseStatement implements Statement {
   
  public FacebookAdsStatement(DriverConnection conn, int rsType, int rsConcurrency, int rsHoldability) throws SQLException {
     // NO_GENERATED_KEYS is always passed to BaseStatement ahead of the caller's three result set
     // settings.
     super(conn, Statement.NO_GENERATED_KEYS, rsType, rsConcurrency, rsHoldability);
  }

  /**
   * Ignores the rsType given to the constructor and always reports TYPE_FORWARD_ONLY.
   */
  @Override
  public int getResultSetType() throws SQLException {
    return ResultSet.TYPE_FORWARD_ONLY;
  }
}
