package GardaRix;

import java.sql.ResultSet;

import lombok.experimental.Delegate;

public class ResultSetWrapper implements ResultSet {
   @Delegate
   private final ResultSet inner;

   public ResultSetWrapper(ResultSet inner) {
      this.inner = inner;
   }
}
