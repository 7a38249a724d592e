/*
 * Turns a failed response into an ApiException that carries the error fields from the JSON body
 * and the highest usage percentage from the response headers.
 */
package GardaRix;

import java.util.Hashtable;

import com.fasterxml.jackson.databind.JsonNode;

public class RateLimitHandler {
   /**
    * The context is not kept.
    */
   public RateLimitHandler(RequestContext context) {
   }

   // The Graph error of the response as the first error record; ex itself when there is none.
   public ApiException toApiException(ApiException ex, String response, Hashtable headers) throws ApiException {
      JsonNode error;
      try {
         // A body that isn't JSON returns the original exception unchanged.
         error = JsonResultBuilder.MAPPER.readTree(response).path("error");
      } catch (Exception parseError) {
         return ex;
      }
      // path gives a missing node when there is no "error" key, which also returns ex as it is.
      if(!error.isObject()) {
         return ex;
      }
      // A missing code reads as 0 and a missing message as "".
      ErrorInfo info = new ErrorInfo(ErrorCategory.DATA_SOURCE, error.path("code").asInt(), error.path("message").asText());
      for(String name : new String[]{"code", "error_subcode", "type", "message"}) {
         // Only the fields present and not null are copied, each as text.
         if(error.hasNonNull(name)) {
            info.properties.put(name, error.get(name).asText());
         }
      }
      // A usage header that isn't JSON makes this method throw that header's error instead of
      // returning.
      info.properties.put("max_call_percentage", CoreUtil.intToString(this.maxCallPercentage(headers)));
      ApiException r = new ApiException(CoreUtil.intToString(info.code), info.message, ex);
      // Index 0 puts the body's error ahead of any others.
      r.errors.add(0, info);
      return r;
   }

   // The highest call_count, total_cputime or total_time in the usage headers.
   public int maxCallPercentage(Hashtable headers) throws ApiException {
      // Stays 0 when neither header is present.
      int max = 0;
      for(String header : new String[]{"x-app-usage", "x-business-use-case-usage"}) {
         try {
            // An absent header reads as "{}" and adds nothing.
            JsonNode usage = JsonResultBuilder.MAPPER.readTree(String.valueOf(headers.getOrDefault(header, "{}")));
            for(String field : new String[]{"call_count", "total_cputime", "total_time"}) {
               // findValues searches at any depth. For example, {"call_count":28,"total_time":7}
               // in one header and {"123":[{"call_count":40}]} in the other give 40.
               for(JsonNode v : usage.findValues(field)) {
                  max = Math.max(max, v.asInt());
               }
            }
         } catch (Exception ex) {
            throw new ApiException("", "Cannot read the " + header + " header: " + CoreUtil.getMessage(ex), ex);
         }
      }
      return max;
   }
}
