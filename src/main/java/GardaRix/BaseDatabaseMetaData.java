package GardaRix;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

import cdata.jdbc.facebookads.FacebookAdsDriver;

import lombok.experimental.Delegate;

/**
 * The tables, columns and procedures of the connection's scripts, and the driver's names.
 */
public class BaseDatabaseMetaData implements DatabaseMetaData {
   @Delegate(types = DatabaseMetaData.class)
   private final DatabaseMetaData unsupported = SQLExceptionUtil.unsupported(DatabaseMetaData.class);
   private final DriverConnection connection;

   public BaseDatabaseMetaData(DriverConnection connection) throws SQLException {
      this.connection = connection;
   }

   @Override
   public Connection getConnection() {
      return this.connection;
   }

   @Override
   public String getDatabaseProductName() {
      return FacebookAdsDriver.PRODUCT_NAME;
   }

   @Override
   public String getDatabaseProductVersion() {
      return this.connection.getSettings().get("Version");
   }

   @Override
   public String getDriverName() {
      return FacebookAdsDriver.DRIVER_NAME;
   }

   @Override
   public String getDriverVersion() {
      return FacebookAdsDriver.MAJOR_VERSION + "." + FacebookAdsDriver.MINOR_VERSION;
   }

   @Override
   public int getDriverMajorVersion() {
      return FacebookAdsDriver.MAJOR_VERSION;
   }

   @Override
   public int getDriverMinorVersion() {
      return FacebookAdsDriver.MINOR_VERSION;
   }

   @Override
   public int getDefaultTransactionIsolation() {
      return Connection.TRANSACTION_NONE;
   }

   @Override
   public String getIdentifierQuoteString() {
      return "\"";
   }

   @Override
   public String getExtraNameCharacters() {
      return "";
   }

   @Override
   public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException {
      ArrayList<Object[]> rows = new ArrayList<>();
      for(Map.Entry<String, ScriptDocument> e : this.scripts(tableNamePattern, false)) {
         rows.add(new Object[]{null, null, e.getKey(), "TABLE"});
      }
      return this.result("TABLE_CAT TABLE_SCHEM TABLE_NAME TABLE_TYPE", rows);
   }

   @Override
   public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
      ArrayList<Object[]> rows = new ArrayList<>();
      for(Map.Entry<String, ScriptDocument> e : this.scripts(tableNamePattern, false)) {
         for(ColumnInfo c : e.getValue().columns()) {
            if(matches(columnNamePattern, c.name)) {
               rows.add(new Object[]{null, null, e.getKey(), c.name, c.sqlType, c.typeName});
            }
         }
      }
      return this.result("TABLE_CAT TABLE_SCHEM TABLE_NAME COLUMN_NAME DATA_TYPE:int TYPE_NAME", rows);
   }

   @Override
   public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException {
      ArrayList<Object[]> rows = new ArrayList<>();
      for(Map.Entry<String, ScriptDocument> e : this.scripts(procedureNamePattern, true)) {
         rows.add(new Object[]{null, null, e.getKey()});
      }
      return this.result("PROCEDURE_CAT PROCEDURE_SCHEM PROCEDURE_NAME", rows);
   }

   @Override
   public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException {
      ArrayList<Object[]> rows = new ArrayList<>();
      for(Map.Entry<String, ScriptDocument> e : this.scripts(procedureNamePattern, true)) {
         ArrayList<ColumnInfo> columns = new ArrayList<>();
         for(String input : e.getValue().inputs()) {
            columns.add(new ColumnInfo(input, "string"));
         }
         int inputCount = columns.size();
         columns.addAll(java.util.Arrays.asList(e.getValue().columns()));
         for(int i = 0; i < columns.size(); ++i) {
            ColumnInfo c = columns.get(i);
            if(matches(columnNamePattern, c.name)) {
               rows.add(new Object[]{null, null, e.getKey(), c.name, i < inputCount ? procedureColumnIn : procedureColumnResult, c.sqlType, c.typeName});
            }
         }
      }
      return this.result("PROCEDURE_CAT PROCEDURE_SCHEM PROCEDURE_NAME COLUMN_NAME COLUMN_TYPE:int DATA_TYPE:int TYPE_NAME", rows);
   }

   private ArrayList<Map.Entry<String, ScriptDocument>> scripts(String pattern, boolean procedures) throws SQLException {
      ArrayList<Map.Entry<String, ScriptDocument>> r = new ArrayList<>();
      try {
         for(Map.Entry<String, ScriptDocument> e : this.connection.getProvider().getScripts().entrySet()) {
            if(e.getValue().inputs().isEmpty() != procedures && matches(pattern, e.getKey())) {
               r.add(e);
            }
         }
      } catch (ApiException ex) {
         throw SQLExceptionUtil.toSQLException(ex);
      }
      return r;
   }

   private static boolean matches(String pattern, String name) {
      String regex = pattern == null ? ".*" : Pattern.quote(pattern).replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q");
      return Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(name).matches();
   }

   private ResultSet result(String columns, ArrayList<Object[]> rows) throws SQLException {
      String[] names = columns.split(" ");
      ColumnInfo[] infos = new ColumnInfo[names.length];
      for(int i = 0; i < names.length; ++i) {
         String[] parts = names[i].split(":");
         infos[i] = new ColumnInfo(parts[0], parts.length > 1 ? parts[1] : "string");
      }
      RecordSet rs = new RecordSet(infos, new ResultInfo(""));
      rs.rows.addAll(rows);
      return this.connection.getFactory().createResultSet(rs, this.connection);
   }
}
