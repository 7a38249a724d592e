package GardaRix;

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
 * Creates every JDBC object of a connection, so that a driver hands out its own classes.
 */
public interface JDBCClassFactory {
   Statement createStatement(DriverConnection connection, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException;

   PreparedStatement createPreparedStatement(String sql, DriverConnection connection, int resultSetType, int resultSetConcurrency, int resultSetHoldability, int columnIndex) throws SQLException;

   ResultSet createResultSet(RecordSet recordSet, DriverConnection connection) throws SQLException;

   ResultSet createSPResultSet(RecordSet recordSet, DriverConnection connection) throws SQLException;

   CallableStatement createCallableStatement(String sql, DriverConnection connection, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException;

   DatabaseMetaData createDatabaseMetaData(DriverConnection connection) throws SQLException;

   ResultSetMetaData createResultSetMetaData(DriverConnection connection, ColumnInfo[] columns, ResultInfo info) throws SQLException;

   ParameterMetaData createPreparedParameterMetaData(List<PreparedParameter> parameters, ParameterMetaDataSource source) throws SQLException;

   ParameterMetaData createCallableParameterMetaData(CallableParameterInfo info) throws SQLException;
}
