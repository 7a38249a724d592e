package GardaRix;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The URL of one Graph request: the endpoint, a path whose {Name} parts come from the inputs, the
 * parameters and the input access_token; or a full URL given as it is.
 */
public class RequestSpec {
   private static final Pattern PLACEHOLDER = Pattern.compile("\\{(\\w+)\\}");
   private final ScriptItem inputs;
   private final String endpoint;
   private final LinkedHashMap<String, String> params = new LinkedHashMap<>();
   private String path = "";
   private String url;

   public RequestSpec(ScriptItem inputs, String endpoint) {
      this.inputs = inputs;
      this.endpoint = endpoint;
   }

   public void setPath(String path) {
      Matcher m = PLACEHOLDER.matcher(path);
      StringBuilder sb = new StringBuilder();
      while(m.find()) {
         String v = this.inputs.get(m.group(1));
         m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? "" : v));
      }
      m.appendTail(sb);
      this.path = sb.toString();
   }

   public void setParam(String name, String value) {
      if(!CoreUtil.isNullOrEmpty(value)) {
         this.params.put(name, value);
      }
   }

   public void setUrl(String url) {
      this.url = url;
   }

   public String getUrl() {
      if(this.url != null) {
         return this.url;
      }
      StringBuilder sb = new StringBuilder(this.endpoint).append('/').append(this.path).append('?');
      this.params.put("access_token", this.inputs.get("access_token"));
      for(Map.Entry<String, String> p : this.params.entrySet()) {
         sb.append(p.getKey()).append('=').append(URLEncoder.encode(String.valueOf(p.getValue()), StandardCharsets.UTF_8)).append('&');
      }
      return sb.substring(0, sb.length() - 1);
   }
}
