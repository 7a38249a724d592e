/*
 * Callable statement built on the prepared statement: members unique to CallableStatement are
 * forwarded to the object from SQLExceptionUtil.unsupported, and getParameterMetaData names the
 * '?' markers after the procedure's inputs.
 */
package GardaRix;

import java.sql.*;
import java.util.ArrayList;

import lombok.experimental.Delegate;

public class BaseCallableStatement extends BasePreparedStatement implements CallableStatement {
   /**
    * excludes stops the PreparedStatement methods, which the base class already provides, from
    * being forwarded.
    */
   @Delegate(types = CallableStatement.class, excludes = PreparedStatement.class)
   private final CallableStatement unsupported = SQLExceptionUtil.unsupported(CallableStatement.class);

   public BaseCallableStatement(String sql, DriverConnection connection, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
      super(sql, connection, resultSetType, resultSetConcurrency, resultSetHoldability, Statement.NO_GENERATED_KEYS);
   }

   @Override
   public ParameterMetaData getParameterMetaData() throws SQLException {
      ArrayList<String> names = new ArrayList<>();
      try {
         ArrayList<String> inputs = this.connection.provider.getScript(this.parsed.procedure, true).inputs();
         // Arguments are positional, so argument i maps to input i, and literal arguments are
         // skipped so that the names line up with the '?' markers. CALL P(1, ?) on inputs [A, B]
         // gives [B], which makes parameter 1 B.
         for(int i = 0; i < this.parsed.conditions.size() && i < inputs.size(); ++i) {
            if(this.parsed.conditions.get(i).parameter != 0) {
               names.add(inputs.get(i));
            }
         }
      } catch (ApiException ex) {
         throw SQLExceptionUtil.toSQLException(ex);
      }
      return this.connection.factory.createCallableParameterMetaData(new CallableParameterInfo(this.parameters, names));
   }
}
