/*
 * Parameter metadata whose count is the size of the prepared parameter list and whose names come
 * from the source by 1-based index; other JDBC members are forwarded to the object from
 * SQLExceptionUtil.unsupported.
 */
package GardaRix;

import java.sql.*;
import java.util.List;

import lombok.experimental.Delegate;

public class BaseParameterMetaData implements ParameterMetaData {
   @Delegate(types = ParameterMetaData.class)
   private final ParameterMetaData unsupported = SQLExceptionUtil.unsupported(ParameterMetaData.class);
   private final List<PreparedParameter> parameters;
   private final ParameterMetaDataSource source;

   public BaseParameterMetaData(List<PreparedParameter> parameters, ParameterMetaDataSource source) throws SQLException {
      this.parameters = parameters;
      this.source = source;
   }

   @Override
   public int getParameterCount() {
      return this.parameters.size();
   }

   public String getParameterName(int index) {
      return this.source.getParameterName(index);
   }

   @Override
   public <T> T unwrap(Class<T> type) throws SQLException {
      // Unwraps only to a type this object already is; any other type raises SQLException.
      if(type.isInstance(this)) {
         return type.cast(this);
      }
      throw new SQLException("Not a " + type.getName());
   }
}
