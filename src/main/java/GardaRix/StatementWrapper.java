package GardaRix;

import java.sql.Statement;

import lombok.experimental.Delegate;

/**
 * Forwards every call to the statement it holds.
 */
public class StatementWrapper implements Statement {
   @Delegate
   private final Statement inner;

   public StatementWrapper(Statement inner) {
      this.inner = inner;
   }
}
