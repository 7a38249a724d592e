/*
 * Forwards every CallableStatement method to the statement given to its constructor.
 */
package GardaRix;

import java.sql.CallableStatement;

import lombok.RequiredArgsConstructor;
import lombok.experimental.Delegate;

@RequiredArgsConstructor
public class CallableStatementWrapper implements CallableStatement {
   @Delegate
   private final CallableStatement inner;
}
