package GardaRix;

import java.sql.CallableStatement;

import lombok.experimental.Delegate;

/**
 * Forwards every call to the callable statement it holds.
 */
public class CallableStatementWrapper implements CallableStatement {
   @Delegate
   private final CallableStatement inner;

   public CallableStatementWrapper(CallableStatement inner) {
      this.inner = inner;
   }
}
