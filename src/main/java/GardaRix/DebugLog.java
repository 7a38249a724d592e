/*
 * Static debug tracing that prints calls to standard output when debugEnabled is set and always
 * forwards them to any registered listener.
 */
package GardaRix;

public class DebugLog {
   private static TraceListener listener;
   private static boolean debugEnabled = false;

   public static void log(String method, Object[] args) {
      if(debugEnabled) {
         // The method name is left-aligned and padded to 30 characters, for example "run" followed
         // by 27 spaces, a comma and "[a, 1]".
         System.out.println(String.format("%1$-30s, %2$s", method, formatArgs(args)));
      }

      if(listener != null) {
         listener.trace(method, args);
      }

   }

   /**
    * Returns "null" for a null array, "[]" for an empty one, and otherwise joins the elements with
    * ", " inside brackets, for example {"a", 1} gives "[a, 1]".
    */
   public static String formatArgs(Object[] o) {
      if(o == null) {
         return "null";
      } else {
         int iMax = o.length - 1;
         if(iMax == -1) {
            return "[]";
         } else {
            StringBuilder b = new StringBuilder();
            b.append('[');
            int i = 0;

            while(true) {
               b.append(o[i]);
               if(i == iMax) {
                  return b.append(']').toString();
               }

               b.append(", ");
               ++i;
            }
         }
      }
   }
}
