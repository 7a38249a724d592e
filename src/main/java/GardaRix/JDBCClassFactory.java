package GardaRix;

import java.sql.*;
import java.util.List;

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
