/*
 * Builds each JDBC object the driver hands out by constructing a FacebookAds-specific class and
 * wrapping it in the matching wrapper type from the core package. Callers therefore always receive
 * the wrapper, never the inner object. Each method only forwards its arguments, unchanged and in
 * order, to one constructor. The factory holds no fields, so calls do not depend on each other or
 * on any order.
 */
package cdata.jdbc.facebookads;

import GardaRix.PreparedParameter;
import GardaRix.JDBCClassFactory;
import GardaRix.CallableStatementWrapper;
import GardaRix.DatabaseMetaDataWrapper;
import GardaRix.ParameterMetaDataWrapper;
import GardaRix.PreparedStatementWrapper;
import GardaRix.ResultSetWrapper;
import GardaRix.ResultSetMetaDataWrapper;
import GardaRix.StatementWrapper;
import GardaRix.ParameterMetaDataSource;
import GardaRix.RecordSet;
import GardaRix.DriverConnection;
import GardaRix.ColumnInfo;
import GardaRix.ResultInfo;
import GardaRix.CallableParameterInfo;

import java.sql.CallableStatement;
import java.sql.DatabaseMetaData;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

/**
 * Concrete classes for the JDBC data provider
 */
public class FacebookAdsJDBCClassFactory implements JDBCClassFactory {
  /**
   * Takes no arguments and sets nothing, so any instance behaves the same as any other.
   */
  public FacebookAdsJDBCClassFactory() {
  }

  @Override
  public Statement createStatement(DriverConnection connection, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
    // The inner FacebookAdsStatement always reports TYPE_FORWARD_ONLY from getResultSetType,
    // whatever resultSetType is passed here.
    return new StatementWrapper(new FacebookAdsStatement(connection, resultSetType, resultSetConcurrency, resultSetHoldability));
  }

  @Override
  public PreparedStatement createPreparedStatement(String sql, DriverConnection connection, int resultSetType, int resultSetConcurrency, int resultSetHoldability, int columnIndex) throws SQLException {
    return new PreparedStatementWrapper(new FacebookAdsPreparedStatement(sql, connection, resultSetType, resultSetConcurrency, resultSetHoldability, columnIndex));
  }

  @Override
  public ResultSet createResultSet(RecordSet recordSet, DriverConnection connection) throws SQLException {
    // Both this method and createSPResultSet return a ResultSetWrapper, so callers cannot tell the
    // two kinds apart by type.
    return new ResultSetWrapper(new FacebookAdsResultSet(recordSet, connection));
  }

  @Override
  public ResultSet createSPResultSet(RecordSet recordSet, DriverConnection connection) throws SQLException {
    // Matches createResultSet except that the inner object extends BaseSPResultSet rather than
    // BaseResultSet.
    return new ResultSetWrapper(new FacebookAdsSPResultSet(recordSet, connection));
  }

  @Override
  public CallableStatement createCallableStatement(String sql, DriverConnection connection, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
    // Unlike createPreparedStatement, this method takes no trailing int, so only the SQL, the
    // connection and the three result set settings are forwarded.
    return new CallableStatementWrapper(new FacebookAdsCallableStatement(sql, connection, resultSetType, resultSetConcurrency, resultSetHoldability));
  }

  @Override
  public DatabaseMetaData createDatabaseMetaData(DriverConnection connection) throws SQLException {
    return new DatabaseMetaDataWrapper(new FacebookAdsDatabaseMetaData(connection));
  }

  @Override
  public ResultSetMetaData createResultSetMetaData(DriverConnection connection, ColumnInfo[] imd, ResultInfo m) throws SQLException {
    // The column array and result info go through in the same order that BaseResultSetMetaData
    // receives them.
    return new ResultSetMetaDataWrapper(new FacebookAdsResultSetMetaData(connection, imd, m));
  }

  @Override
  public ParameterMetaData createPreparedParameterMetaData(List<PreparedParameter> parameters, ParameterMetaDataSource m) throws SQLException {
    // Prepared metadata is built from the parameter list plus its source.
    return new ParameterMetaDataWrapper(new FacebookAdsPreparedParameterMetaData(parameters, m));
  }

  @Override
  public ParameterMetaData createCallableParameterMetaData(CallableParameterInfo m) throws SQLException {
    // Callable metadata needs only the CallableParameterInfo, yet it is wrapped in the same
    // ParameterMetaDataWrapper.
    return new ParameterMetaDataWrapper(new FacebookAdsCallableParameterMetaData(m));
  }
}
