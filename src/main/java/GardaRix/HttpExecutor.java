/*
 * Sends an HttpRequest through one shared HttpClient, copies the response headers into the request
 * and keeps the body. A status of 400 or more is thrown as an ApiException whose code is the
 * status.
 */
package GardaRix;

import java.net.URI;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.*;
import java.util.*;

public class HttpExecutor {
   /**
    * Static, so every executor shares one client.
    */
   private static final HttpClient CLIENT = HttpClient.newHttpClient();
   private String lastResponse = "";

   public String execute(HttpRequest request, String method) throws ApiException {
      java.net.http.HttpRequest.Builder b = java.net.http.HttpRequest.newBuilder(URI.create(request.spec.getUrl()));
      // Content-Type is sent only when there is a body.
      if(request.body != null) {
         b.header("Content-Type", "application/json");
      }
      // A null body sends the given method with no body.
      b.method(method, request.body == null ? BodyPublishers.noBody() : BodyPublishers.ofByteArray(request.body));
      HttpResponse<String> response;
      try {
         response = CLIENT.send(b.build(), HttpResponse.BodyHandlers.ofString());
      } catch (Exception ex) {
         throw new ApiException("", "The request to the Graph API failed: " + CoreUtil.getMessage(ex), ex);
      }
      for(Map.Entry<String, List<String>> h : response.headers().map().entrySet()) {
         // Header names are lower-cased so lookups such as "x-app-usage" match; several values are
         // joined with commas.
         request.getResponseHeaders().put(h.getKey().toLowerCase(), String.join(",", h.getValue()));
      }
      // Stored before the status check so that getLastResponse still gives the error body after
      // the throw.
      this.lastResponse = response.body();
      if(response.statusCode() >= 400) {
         // For example, a 404 gives code "404" and the message "HTTP 404: " followed by the body.
         throw new ApiException(CoreUtil.intToString(response.statusCode()), "HTTP " + response.statusCode() + ": " + this.lastResponse, null);
      }
      return this.lastResponse;
   }

   public String getLastResponse() {
      return this.lastResponse;
   }
}
