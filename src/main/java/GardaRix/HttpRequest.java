/*
 * Carries a request's URL spec, an optional body in bytes and the response headers that
 * HttpExecutor fills in.
 */
package GardaRix;

import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

public class HttpRequest {
   final RequestSpec spec;
   /**
    * When null, HttpExecutor sends no body and no Content-Type.
    */
   byte[] body;
   private JsonEventListener listener;
   private final Hashtable<String, String> responseHeaders = new Hashtable<>();

   public HttpRequest(RequestSpec spec) {
      this.spec = spec;
   }

   public void setListener(JsonEventListener listener) {
      this.listener = listener;
   }

   public void setBody(byte[] body) {
      this.body = body;
   }

   public void setBodyText(String text) {
      // Text is encoded as UTF-8.
      this.body = text.getBytes(StandardCharsets.UTF_8);
   }

   public Hashtable<String, String> getResponseHeaders() {
      return this.responseHeaders;
   }

   public void close() {
      // Only the body is dropped; the response headers stay readable.
      this.body = null;
   }
}
