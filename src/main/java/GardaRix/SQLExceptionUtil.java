/*
 * Turns any exception into an SQLException, and builds proxies whose every method throws
 * SQLFeatureNotSupportedException.
 */
package GardaRix;

import java.lang.reflect.Proxy;
import java.sql.*;

import cdata.jdbc.facebookads.FacebookAdsSQLException;

public class SQLExceptionUtil {
   public static SQLException toSQLException(Exception e) {
      // null gives null, and an SQLException is returned as it is.
      if(e == null || e instanceof SQLException) {
         return (SQLException)e;
      }
      if(e instanceof DriverException) {
         return new FacebookAdsSQLException((DriverException)e);
      }
      // Other exceptions keep the original as cause.
      return new SQLException(CoreUtil.getMessage(e), e);
   }

   public static <T> T unsupported(Class<T> type) {
      return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
         // The handler also runs for toString, equals and hashCode, so those throw too.
         throw new SQLFeatureNotSupportedException(type.getSimpleName() + "." + method.getName() + " is not supported.");
      }));
   }
}
