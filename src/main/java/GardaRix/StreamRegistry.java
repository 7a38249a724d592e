package GardaRix;

import java.util.*;

public class StreamRegistry {
   private static final ArrayList<Operation> operations = new ArrayList<>();
   private static final ArrayList<Record[]> records = new ArrayList<>();
   private static final Hashtable<Integer, ItemScope> scopes = new Hashtable<>();

   public static synchronized int findStream(Operation op) {
      return operations.indexOf(op);
   }

   public static synchronized void bind(ItemScope scope, int streamId) {
      scopes.put(streamId, scope);
   }

   public static synchronized Record[] getRecords(int streamId) {
      return records.get(streamId);
   }
}
