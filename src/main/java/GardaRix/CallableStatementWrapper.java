package GardaRix;

import java.sql.CallableStatement;

import lombok.experimental.Delegate;

public class CallableStatementWrapper implements CallableStatement {
   @Delegate
   private final CallableStatement inner;

   public CallableStatementWrapper(CallableStatement inner) {
      this.inner = inner;
   }
}
