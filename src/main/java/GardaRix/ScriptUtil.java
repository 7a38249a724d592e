package GardaRix;

import java.net.URL;

public class ScriptUtil {
   public static String parseOperation(String text, ScriptItem props) {
      int q = text.indexOf('?');
      if(q != -1) {
         for(String pair : text.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            if(eq > 0) {
               props.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
         }
      }
      return (q == -1 ? text : text.substring(0, q)).trim();
   }

   public static String operationName(Operation op) {
      return op.getClass().getSimpleName();
   }

   public static boolean isEmpty(String s) {
      return CoreUtil.isNullOrEmpty(s);
   }

   public static String errorCodeFor(String operationName) {
      return "OPERATION_ERROR:" + operationName;
   }

   public static String resolveHomePath(ExecutionContext ec, String path) {
      return path.replace("~", System.getProperty("user.home"));
   }

   public static ScriptDocument findResource(ExecutionContext ec, String name) {
      URL url = ScriptUtil.class.getClassLoader().getResource(name);
      return new ScriptDocument(url != null && url.getProtocol().equals("file") ? url.getPath() : name);
   }
}
