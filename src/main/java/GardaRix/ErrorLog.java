package GardaRix;

public class ErrorLog {
   public static void log(Exception ex) {
      DebugLog.log("ErrorLog.log", new Object[]{ex});
   }
}
