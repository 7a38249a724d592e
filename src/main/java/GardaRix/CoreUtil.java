/*
 * Static helpers for parsing and comparing strings, copying script inputs and handling file paths.
 */
package GardaRix;

import java.io.File;

public class CoreUtil {
   public static boolean isNullOrEmpty(String s) {
      return s == null || s.length() == 0;
   }

   public static int toInt(String s, int def) {
      try {
         // Null, empty or non-integer text gives def; " 12" gives 12 because the text is trimmed.
         return isNullOrEmpty(s) ? def : Integer.parseInt(s.trim());
      } catch (NumberFormatException ex) {
         return def;
      }
   }

   public static int parseInt(String s) {
      // Parses as a double and truncates toward zero: "3.9" gives 3 and "1e3" gives 1000; null or
      // bad text throws.
      return (int)Double.parseDouble(s.trim());
   }

   public static String intToString(int i) {
      return Integer.toString(i);
   }

   public static boolean toBoolean(String s, boolean def) {
      // Only "true" in any case or "1" counts as true, so "yes" is false; null or empty gives def.
      return isNullOrEmpty(s) ? def : s.equalsIgnoreCase("true") || s.equals("1");
   }

   public static boolean equalsIgnoreCase(String a, String b) {
      return a == null ? b == null : a.equalsIgnoreCase(b);
   }

   public static boolean contains(String s, String part, boolean ignoreCase) {
      // False when either string is null.
      return s != null && part != null && (ignoreCase ? s.toLowerCase().contains(part.toLowerCase()) : s.contains(part));
   }

   public static boolean containsIgnoreCase(String s, String part) {
      return contains(s, part, true);
   }

   public static String trimTrailing(String s, char c) {
      int end = s.length();
      // Removes every trailing c, so "a//" with '/' gives "a" and "//" gives "".
      while(end > 0 && s.charAt(end - 1) == c) {
         --end;
      }
      return s.substring(0, end);
   }

   public static String getMessage(Exception e) {
      // Falls back to toString when the exception has no message.
      return e.getMessage() == null ? e.toString() : e.getMessage();
   }

   public static void copyInputs(ScriptItem from, ScriptItem to, boolean internal) {
      for(String name : from.names()) {
         // Names containing '@' are copied only when internal is true.
         if(internal || name.indexOf('@') == -1) {
            to.putValues(name, from.getValues(name));
         }
      }
   }

   public static boolean isAbsolutePath(String path) {
      return new File(path).isAbsolute();
   }

   public static String combinePath(String dir, String name) {
      // A null dir leaves name as given.
      return dir == null ? name : new File(dir, name).getPath();
   }

   public static boolean fileExists(String path) {
      return path != null && new File(path).exists();
   }
}
