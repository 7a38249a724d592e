package GardaRix;

import java.sql.ParameterMetaData;

import lombok.experimental.Delegate;

public class ParameterMetaDataWrapper implements ParameterMetaData {
   @Delegate
   private final ParameterMetaData inner;

   public ParameterMetaDataWrapper(ParameterMetaData inner) {
      this.inner = inner;
   }
}
