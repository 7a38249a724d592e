/*
 * Lombok's @Delegate generates every ParameterMetaData method, each forwarding to the instance
 * given to the constructor.
 */
package GardaRix;

import java.sql.ParameterMetaData;

import lombok.RequiredArgsConstructor;
import lombok.experimental.Delegate;

@RequiredArgsConstructor
public class ParameterMetaDataWrapper implements ParameterMetaData {
   @Delegate
   private final ParameterMetaData inner;
}
