/*
 * Builds and converts ApiException values: from an ErrorInfo, from any other exception with that
 * exception as cause, or as a copy that puts a new ErrorInfo first while keeping the fatal flag.
 */
package GardaRix;

public class Errors {
   public static ApiException create(ErrorInfo info) {
      // A code of 0 becomes an empty code string rather than "0".
      ApiException e = new ApiException(info.code == 0 ? "" : Integer.toString(info.code), info.message, null);
      e.errors.add(info);
      return e;
   }

   public static ApiException asFatal(ApiException e) {
      e.fatal = true;
      return e;
   }

   public static boolean isFatal(Exception e) {
      return e instanceof ApiException && ((ApiException)e).fatal;
   }

   public static ApiException wrap(Exception e) {
      // An ApiException passes through unchanged, so wrapping twice adds no layer.
      return e instanceof ApiException ? (ApiException)e : new ApiException("", CoreUtil.getMessage(e), e);
   }

   public static ApiException wrapAs(Exception e, ErrorCategory category) {
      // An existing ApiException is returned without the category being added.
      if(e instanceof ApiException) {
         return (ApiException)e;
      }
      ApiException wrapped = new ApiException("", CoreUtil.getMessage(e), e);
      wrapped.errors.add(new ErrorInfo(category, CoreUtil.getMessage(e)));
      return wrapped;
   }

   public static ApiException withMessage(ApiException e, ErrorInfo info) {
      ApiException r = new ApiException(e.getCode(), info.message, e);
      r.errors.add(0, info);
      r.fatal = e.fatal;
      return r;
   }
}
