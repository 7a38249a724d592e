/*
 * Builds the API base address from the URL setting, or a fixed default host when that is empty,
 * followed by the Version setting.
 */
package GardaRix;

public class AdsUtil {
   /**
    * A mutable box holding one value of any type.
    */
   public static class Holder {
      public Object value;
   }

   public static String getEndpoint(RequestContext rc) {
      String url = rc.settings.get("URL");
      if(CoreUtil.isNullOrEmpty(url)) {
         url = "https://graph.facebook.com";
      }
      // Trailing slashes are removed first, so "base//" with v21.0 gives "base/v21.0".
      return CoreUtil.trimTrailing(url, '/') + "/" + rc.settings.get("Version");
   }
}
