/*
 * Lombok's @Delegate generates every ResultSet method, each forwarding to the wrapped instance.
 */
package GardaRix;

import java.sql.ResultSet;

import lombok.RequiredArgsConstructor;
import lombok.experimental.Delegate;

@RequiredArgsConstructor
public class ResultSetWrapper implements ResultSet {
   @Delegate
   private final ResultSet inner;
}
