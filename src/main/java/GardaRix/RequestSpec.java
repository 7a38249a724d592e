package GardaRix;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class RequestSpec {
   private final ScriptItem inputs;
   private final LinkedHashMap<String, String> params = new LinkedHashMap<>();
   private String url;
   private String fullUrl;

   public RequestSpec(ScriptItem inputs, String endpoint) {
      this.inputs = inputs;
      this.url = endpoint + "/";
   }

   public void setPath(String path) {
      for(String name : this.inputs.names()) {
         path = path.replace("{" + name + "}", String.valueOf(this.inputs.get(name)));
      }
      this.url += path;
   }

   public void setParam(String name, String value) {
      if(!CoreUtil.isNullOrEmpty(value)) {
         this.params.put(name, value);
      }
   }

   public void setUrl(String url) {
      this.fullUrl = url;
   }

   public String getUrl() {
      if(this.fullUrl != null) {
         return this.fullUrl;
      }
      this.params.put("access_token", this.inputs.get("access_token"));
      StringBuilder sb = new StringBuilder(this.url);
      for(Map.Entry<String, String> p : this.params.entrySet()) {
         sb.append(sb.indexOf("?") == -1 ? '?' : '&').append(p.getKey()).append('=').append(URLEncoder.encode(String.valueOf(p.getValue()), StandardCharsets.UTF_8));
      }
      return sb.toString();
   }
}
