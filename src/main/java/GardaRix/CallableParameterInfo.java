package GardaRix;

import java.util.List;

public class CallableParameterInfo implements ParameterMetaDataSource {
   private final List<PreparedParameter> parameters;
   private final List<String> names;

   public CallableParameterInfo(List<PreparedParameter> parameters, List<String> names) {
      this.parameters = parameters;
      this.names = names;
   }

   public List<PreparedParameter> getParameters() {
      return this.parameters;
   }

   @Override
   public String getParameterName(int index) {
      return index > 0 && index <= this.names.size() ? this.names.get(index - 1) : null;
   }
}
