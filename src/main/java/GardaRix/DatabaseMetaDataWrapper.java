package GardaRix;

import java.sql.DatabaseMetaData;

import lombok.experimental.Delegate;

/**
 * Forwards every call to the database meta data it holds.
 */
public class DatabaseMetaDataWrapper implements DatabaseMetaData {
   @Delegate
   private final DatabaseMetaData inner;

   public DatabaseMetaDataWrapper(DatabaseMetaData inner) {
      this.inner = inner;
   }
}
