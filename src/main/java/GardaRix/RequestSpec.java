/*
 * Builds a request URL step by step. The constructor starts with the endpoint plus a slash and an
 * access_token parameter, setPath fills placeholders from the inputs and appends, setParam appends
 * encoded pairs, and setUrl replaces all of it.
 */
package GardaRix;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

// The URL of a Graph request: endpoint, path with {Input} parts, access_token and parameters; or a
// full URL as given.
public class RequestSpec {
   private final ScriptItem inputs;
   private String url;
   private String fullUrl;
   private final StringBuilder query = new StringBuilder();

   public RequestSpec(ScriptItem inputs, String endpoint) {
      this.inputs = inputs;
      this.url = endpoint + "/";
      this.setParam("access_token", inputs.get("access_token"));
   }

   public void setPath(String path) {
      for(String name : this.inputs.names()) {
         // Every input name is replaced: with Target=act_1, "{Target}/insights" becomes
         // "act_1/insights". A null value is written as "null", and placeholders with no matching
         // input stay literal.
         path = path.replace("{" + name + "}", String.valueOf(this.inputs.get(name)));
      }
      // Appends, so a second call adds to the first path.
      this.url += path;
   }

   public void setParam(String name, String value) {
      if(!CoreUtil.isNullOrEmpty(value)) {
         // Empty values are skipped. The first pair gets '?' and later pairs '&'; the value is
         // form-encoded in UTF-8, so a space becomes '+', while the name is not encoded.
         this.query.append(this.query.length() == 0 ? '?' : '&').append(name).append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
      }
   }

   public void setUrl(String url) {
      this.fullUrl = url;
   }

   public String getUrl() {
      // A full URL ignores the path and all parameters, access_token included.
      return this.fullUrl != null ? this.fullUrl : this.url + this.query;
   }
}
