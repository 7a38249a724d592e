/*
 * Pairs a statement's parameters with their names. getParameterName is 1-based and gives null
 * outside 1..names.size(), so with names [B] index 1 is B and index 2 is null.
 */
package GardaRix;

import java.util.List;

public class CallableParameterInfo implements ParameterMetaDataSource {
   public final List<PreparedParameter> parameters;
   private final List<String> names;

   public CallableParameterInfo(List<PreparedParameter> parameters, List<String> names) {
      this.parameters = parameters;
      this.names = names;
   }

   @Override
   public String getParameterName(int index) {
      return index > 0 && index <= this.names.size() ? this.names.get(index - 1) : null;
   }
}
