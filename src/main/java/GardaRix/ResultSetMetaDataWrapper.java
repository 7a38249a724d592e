package GardaRix;

import java.sql.ResultSetMetaData;

import lombok.experimental.Delegate;

public class ResultSetMetaDataWrapper implements ResultSetMetaData {
   @Delegate
   private final ResultSetMetaData inner;

   public ResultSetMetaDataWrapper(ResultSetMetaData inner) {
      this.inner = inner;
   }
}
