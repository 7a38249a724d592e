package GardaRix;

import java.sql.ResultSetMetaData;

import lombok.experimental.Delegate;

/**
 * Forwards every call to the result set meta data it holds.
 */
public class ResultSetMetaDataWrapper implements ResultSetMetaData {
   @Delegate
   private final ResultSetMetaData inner;

   public ResultSetMetaDataWrapper(ResultSetMetaData inner) {
      this.inner = inner;
   }
}
