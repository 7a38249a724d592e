/*
 * A set of callbacks held by JsonResultBuilder and HttpRequest. The shown code calls only the two
 * methods inherited from ResultRowHandler, and it does so from JsonResultBuilder.parse after the
 * rows are built.
 */
package GardaRix;

public interface JsonEventListener extends ResultRowHandler {
   void onInt(int code);

   void onB(int code);

   void onIntString(int code, String v);

   void onIntStringB(String k, int v, String v2);

   void onStringIntString(String k, int v, String v2);

   void onIntStringWarning(int code, String v);

   void onIntStringPair(int code, String k, String v);

   void onString(String msg);

   void onStringFlags(String msg, boolean[] flags);

   void onFieldsFlag(String table, String column, String alias, String qualifier, String schema, boolean multiply);

   void onBytesRecord(byte[] data, String name, String type, String schema, boolean[] options);

   void onStringPair(String k, String v);

   void onIntStringInfo(int code, String v);

   void onLongBytes(int offset, long idx, int dest, byte[] data);
}
