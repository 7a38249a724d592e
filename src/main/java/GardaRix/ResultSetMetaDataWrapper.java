/*
 * Lombok's @Delegate generates every ResultSetMetaData method, each forwarding to the instance
 * given to the constructor.
 */
package GardaRix;

import java.sql.ResultSetMetaData;

import lombok.RequiredArgsConstructor;
import lombok.experimental.Delegate;

@RequiredArgsConstructor
public class ResultSetMetaDataWrapper implements ResultSetMetaData {
   @Delegate
   private final ResultSetMetaData inner;
}
