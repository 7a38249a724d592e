/*
 * Answers JDBC metadata calls from the connection's scripts: scripts without inputs are listed as
 * tables and those with inputs as procedures, with their columns or inputs given as column rows.
 * getTables, getColumns, getProcedures and getProcedureColumns all go through list, which filters
 * names with SQL LIKE patterns through matches and passes its rows to result to build a result
 * set. Only the name patterns filter; the catalog, schema and type arguments are not consulted.
 * Other JDBC members are forwarded to the object from SQLExceptionUtil.unsupported.
 */
package GardaRix;

import java.sql.*;
import java.util.*;
import java.util.regex.Pattern;

import cdata.jdbc.facebookads.FacebookAdsDriver;

import lombok.experimental.Delegate;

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
      // The product version reported is the connection's Version setting.
      return this.connection.settings.get("Version");
   }

   @Override
   public String getDriverName() {
      return FacebookAdsDriver.DRIVER_NAME;
   }

   @Override
   public String getDriverVersion() {
      // Joins the major and minor numbers with a dot, so 1 and 2 give "1.2".
      return FacebookAdsDriver.MAJOR_VERSION + "." + FacebookAdsDriver.MINOR_VERSION;
   }

   @Override
   public int getDefaultTransactionIsolation() {
      // No transactions are offered, so the isolation level is none.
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
      return this.list("TABLE_CAT TABLE_SCHEM TABLE_NAME TABLE_TYPE", tableNamePattern, false, null);
   }

   @Override
   public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
      // A null column pattern becomes "%" because list treats a null columnPattern as a request
      // for table rows, not column rows.
      return this.list("TABLE_CAT TABLE_SCHEM TABLE_NAME COLUMN_NAME DATA_TYPE:int TYPE_NAME", tableNamePattern, false, columnNamePattern == null ? "%" : columnNamePattern);
   }

   @Override
   public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException {
      return this.list("PROCEDURE_CAT PROCEDURE_SCHEM PROCEDURE_NAME", procedureNamePattern, true, null);
   }

   @Override
   public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException {
      // COLUMN_TYPE and DATA_TYPE carry ":int", so result types them INTEGER; the other columns
      // default to string.
      return this.list("PROCEDURE_CAT PROCEDURE_SCHEM PROCEDURE_NAME COLUMN_NAME COLUMN_TYPE:int DATA_TYPE:int TYPE_NAME", procedureNamePattern, true, columnNamePattern == null ? "%" : columnNamePattern);
   }

   // The tables or procedures whose names match; with a column pattern, their columns or inputs
   // that match.
   private ResultSet list(String header, String pattern, boolean procedures, String columnPattern) throws SQLException {
      ArrayList<Object[]> rows = new ArrayList<>();
      try {
         for(Map.Entry<String, ScriptDocument> e : this.connection.provider.getScripts().entrySet()) {
            ScriptDocument doc = e.getValue();
            // A table listing skips scripts that have inputs, and a procedure listing skips
            // scripts that have none.
            if(doc.inputs().isEmpty() == procedures || !matches(pattern, e.getKey())) {
               continue;
            }
            if(columnPattern == null) {
               // Name-only rows carry four values and result trims them to the header, so a
               // procedure row drops "TABLE" and keeps three.
               rows.add(new Object[]{null, null, e.getKey(), "TABLE"});
            }
            // Arrays.asList is fixed-size, so this copy is what lets the procedure branch clear
            // the list and refill it.
            ArrayList<ColumnInfo> columns = new ArrayList<>(Arrays.asList(doc.columns()));
            if(procedures) {
               columns.clear();
               for(String input : doc.inputs()) {
                  // Procedure inputs are listed as string columns.
                  columns.add(new ColumnInfo(input, "string"));
               }
            }
            for(ColumnInfo c : columns) {
               // Column rows appear only when a column pattern was given, and each procedure input
               // is reported as an IN parameter.
               if(columnPattern != null && matches(columnPattern, c.name)) {
                  rows.add(procedures ? new Object[]{null, null, e.getKey(), c.name, procedureColumnIn, c.sqlType, c.typeName} : new Object[]{null, null, e.getKey(), c.name, c.sqlType, c.typeName});
               }
            }
         }
      } catch (ApiException ex) {
         throw SQLExceptionUtil.toSQLException(ex);
      }
      return this.result(header, rows);
   }

   private static boolean matches(String pattern, String name) {
      // Turns a LIKE pattern into a regex by closing and reopening the quote around each wildcard:
      // "Camp%" becomes \QCamp\E.*\Q\E and matches "campaigns" because case is ignored. "_"
      // matches one character, and a null pattern matches everything.
      String regex = pattern == null ? ".*" : Pattern.quote(pattern).replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q");
      return Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(name).matches();
   }

   private ResultSet result(String columns, ArrayList<Object[]> rows) throws SQLException {
      // Each header word is a name or name:type; "DATA_TYPE:int" gives an INTEGER column and a
      // bare name gives a string column.
      String[] names = columns.split(" ");
      ColumnInfo[] infos = new ColumnInfo[names.length];
      for(int i = 0; i < names.length; ++i) {
         String[] parts = names[i].split(":");
         infos[i] = new ColumnInfo(parts[0], parts.length > 1 ? parts[1] : "string");
      }
      // Metadata results carry an empty table name.
      RecordSet rs = new RecordSet(infos, new ResultInfo(""));
      for(Object[] row : rows) {
         // copyOf pads short rows with nulls and cuts long ones, so every row fits the header
         // width.
         rs.rows.add(Arrays.copyOf(row, names.length));
      }
      return this.connection.factory.createResultSet(rs, this.connection);
   }
}
