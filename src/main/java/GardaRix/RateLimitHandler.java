package GardaRix;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Reads the Graph API's error answers and its usage headers.
 */
public class RateLimitHandler {
   private static final ObjectMapper MAPPER = new ObjectMapper();
   private static final String[] USAGE_HEADERS = {"x-app-usage", "x-business-use-case-usage"};
   private final RequestContext context;

   public RateLimitHandler(RequestContext context) {
      this.context = context;
   }

   public ApiException toApiException(ApiException ex, String response, Hashtable headers) throws ApiException {
      JsonNode error;
      try {
         error = MAPPER.readTree(response).path("error");
      } catch (Exception parseError) {
         return ex;
      }
      if(!error.isObject()) {
         return ex;
      }
      ErrorInfo info = new ErrorInfo(ErrorCategory.DATA_SOURCE, error.path("code").asInt(), error.path("message").asText());
      String[] names = {"code", "error_subcode", "type", "message", "fbtrace_id"};
      for(String name : names) {
         if(error.hasNonNull(name)) {
            info.properties.put(name, error.get(name).asText());
         }
      }
      info.properties.put("max_call_percentage", CoreUtil.intToString(this.maxCallPercentage(headers)));
      ApiException r = new ApiException(CoreUtil.intToString(info.code), info.message, ex);
      r.getErrors().add(0, info);
      return r;
   }

   public int maxCallPercentage(Hashtable headers) throws ApiException {
      int max = 0;
      for(String header : USAGE_HEADERS) {
         if(headers.get(header) != null) {
            try {
               max = Math.max(max, this.maxOf(MAPPER.readTree((String)headers.get(header))));
            } catch (Exception ex) {
               throw new ApiException("", "Cannot read the " + header + " header: " + CoreUtil.getMessage(ex), ex);
            }
         }
      }
      return max;
   }

   private int maxOf(JsonNode node) {
      int max = 0;
      for(JsonNode child : node) {
         max = Math.max(max, this.maxOf(child));
      }
      Iterator<Map.Entry<String, JsonNode>> fields = node.fields();
      while(fields.hasNext()) {
         Map.Entry<String, JsonNode> f = fields.next();
         if(f.getKey().equals("call_count") || f.getKey().startsWith("total_")) {
            max = Math.max(max, f.getValue().asInt());
         }
      }
      return max;
   }
}
