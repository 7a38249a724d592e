/*
 * JDBC connection holding the settings, the class factory and a data provider chosen from the URL:
 * AvroDataSource when isAvroSource accepts the URL, otherwise DataProviderBase. The factory makes
 * the statements, callables and metadata, and every statement is forward-only and read-only.
 * Transaction members do nothing: autocommit is always on and the setters are ignored.
 */
package GardaRix;

import java.sql.*;

import lombok.experimental.Delegate;

/**
 * Members not written here are not supported.
 */
public class DriverConnection implements Connection {
   @Delegate(types = Connection.class)
   private final Connection unsupported = SQLExceptionUtil.unsupported(Connection.class);
   public final JDBCClassFactory factory;
   public final ConnectionSettings settings;
   public final DataProviderBase provider;
   private boolean closed = false;

   public DriverConnection(JDBCClassFactory factory, ConnectionSettings settings) {
      this.factory = factory;
      this.settings = settings;
      this.provider = AvroDataSource.isAvroSource(settings.url) ? new AvroDataSource(settings) : new DataProviderBase(settings);
   }

   @Override
   public Statement createStatement() throws SQLException {
      return this.factory.createStatement(this, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY, ResultSet.CLOSE_CURSORS_AT_COMMIT);
   }

   @Override
   public PreparedStatement prepareStatement(String sql) throws SQLException {
      return this.factory.createPreparedStatement(sql, this, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY, ResultSet.CLOSE_CURSORS_AT_COMMIT, Statement.NO_GENERATED_KEYS);
   }

   @Override
   public CallableStatement prepareCall(String sql) throws SQLException {
      return this.factory.createCallableStatement(sql, this, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY, ResultSet.CLOSE_CURSORS_AT_COMMIT);
   }

   @Override
   public DatabaseMetaData getMetaData() throws SQLException {
      return this.factory.createDatabaseMetaData(this);
   }

   @Override
   public boolean getAutoCommit() {
      return true;
   }

   /**
    * Ignored, as autocommit is fixed on.
    */
   @Override
   public void setAutoCommit(boolean autoCommit) {
   }

   @Override
   public String getCatalog() {
      return null;
   }

   @Override
   public void setReadOnly(boolean readOnly) {
   }

   @Override
   public SQLWarning getWarnings() {
      return null;
   }

   @Override
   public void close() {
      // Only sets the flag; the provider and statements are left as they are.
      this.closed = true;
   }

   @Override
   public boolean isClosed() {
      return this.closed;
   }
}
