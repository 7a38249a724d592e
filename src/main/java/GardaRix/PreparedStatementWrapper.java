package GardaRix;

import java.sql.PreparedStatement;

import lombok.experimental.Delegate;

public class PreparedStatementWrapper implements PreparedStatement {
   @Delegate
   private final PreparedStatement inner;

   public PreparedStatementWrapper(PreparedStatement inner) {
      this.inner = inner;
   }
}
