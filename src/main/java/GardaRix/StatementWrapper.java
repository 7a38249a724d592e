package GardaRix;

import java.sql.Statement;

import lombok.experimental.Delegate;

public class StatementWrapper implements Statement {
   @Delegate
   private final Statement inner;

   public StatementWrapper(Statement inner) {
      this.inner = inner;
   }
}
