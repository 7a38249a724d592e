package GardaRix;

import java.sql.DatabaseMetaData;

import lombok.experimental.Delegate;

public class DatabaseMetaDataWrapper implements DatabaseMetaData {
   @Delegate
   private final DatabaseMetaData inner;

   public DatabaseMetaDataWrapper(DatabaseMetaData inner) {
      this.inner = inner;
   }
}
