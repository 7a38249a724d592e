/*
 * Adds or removes audience members by email: execute readies the shared request state, settles the
 * HTTP method, builds a JSON body from the Emails input and sends one request through fetchPage,
 * and prepareUrl aims that request at the audience's users path. The body and method are set
 * before fetchPage, because fetchPage issues the request.
 */
package GardaRix;

import java.nio.charset.StandardCharsets;

import com.fasterxml.jackson.databind.node.ArrayNode;

/**
 * POST {AudienceId}/users adds the comma-separated Emails to the audience, DELETE removes them.
 */
public class AddCustomAudienceUsers extends JsonPagingSource implements Operation {
   public AddCustomAudienceUsers() {
      this.basePath = "/json";
   }

   @Override
   public String getName() {
      return "AddCustomAudienceUsers";
   }

   @Override
   public void execute(OperationContext ctx) throws ApiException {
      this.initialize(ctx);
      this.prepare();
      ScriptItem in = ctx.getInputs();
      RequestDefaults.apply(ctx, this.settings, in);
      in.put("opname", this.getName());
      // An empty or missing Method becomes POST; any other value is upper-cased, so "delete"
      // becomes DELETE.
      in.put("Method", CoreUtil.isNullOrEmpty(in.get("Method")) ? "POST" : in.get("Method").toUpperCase());
      ArrayNode data = JsonResultBuilder.MAPPER.createArrayNode();
      // Splits on commas, skips blanks and trims each entry: "a, ,b" gives ["a","b"], and no
      // Emails gives an empty array.
      for(String email : (in.get("Emails") == null ? "" : in.get("Emails")).split(",")) {
         if(!email.isBlank()) {
            data.add(email.trim());
         }
      }
      // The ArrayNode prints as a JSON array, so each entry is quoted and escaped.
      this.body = ("{\"payload\":{\"schema\":\"EMAIL\",\"data\":" + data + "}}").getBytes(StandardCharsets.UTF_8);
      this.fetchPage(ctx, null);
   }

   @Override
   protected void prepareUrl(RequestSpec spec, String nextPage) {
      spec.setPath("{AudienceId}/users");
      super.prepareUrl(spec, nextPage);
   }
}
