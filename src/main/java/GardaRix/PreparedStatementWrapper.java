/*
 * Lombok's @Delegate generates every PreparedStatement method, each forwarding to the instance
 * given to the constructor.
 */
package GardaRix;

import java.sql.PreparedStatement;

import lombok.RequiredArgsConstructor;
import lombok.experimental.Delegate;

@RequiredArgsConstructor
public class PreparedStatementWrapper implements PreparedStatement {
   @Delegate
   private final PreparedStatement inner;
}
