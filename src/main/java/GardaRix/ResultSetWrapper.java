package GardaRix;

import java.sql.ResultSet;

import lombok.experimental.Delegate;

/**
 * Forwards every call to the result set it holds.
 */
public class ResultSetWrapper implements ResultSet {
   @Delegate
   private final ResultSet inner;

   public ResultSetWrapper(ResultSet inner) {
      this.inner = inner;
   }
}
