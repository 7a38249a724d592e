/*
 * Forwards every DatabaseMetaData method to the instance given to its constructor.
 */
package GardaRix;

import java.sql.DatabaseMetaData;

import lombok.RequiredArgsConstructor;
import lombok.experimental.Delegate;

@RequiredArgsConstructor
public class DatabaseMetaDataWrapper implements DatabaseMetaData {
   @Delegate
   private final DatabaseMetaData inner;
}
