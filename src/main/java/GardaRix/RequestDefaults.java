package GardaRix;

public class RequestDefaults {
   public static void apply(RequestContext rc, ConnectionSettings settings, ScriptItem req) {
      if(req.get("access_token") == null) {
         req.put("access_token", settings.get("OAuthAccessToken"));
      }
      if(req.get("AccountId") == null) {
         req.put("AccountId", settings.get("AccountId"));
      }
      if(req.get("limit") == null) {
         req.put("limit", CoreUtil.intToString(settings.getInt("PageSize", 1000)));
      }
   }
}
