package GardaRix;

public class RequestDefaults {
   // The access token, account and page size (as limit), where the request has none.
   public static void apply(RequestContext rc, ConnectionSettings settings, ScriptItem req) {
      String[] defaults = {"access_token", "OAuthAccessToken", "AccountId", "AccountId", "limit", "PageSize"};
      for(int i = 0; i < defaults.length; i += 2) {
         if(req.get(defaults[i]) == null) {
            req.put(defaults[i], settings.get(defaults[i + 1]));
         }
      }
   }
}
