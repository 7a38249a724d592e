package GardaRix;

import java.sql.Types;

/**
 * A column: its name and its type, from a script's attr type (string, int, long, double, boolean).
 */
public class ColumnInfo {
   private static final String[] TYPE_NAMES = {"string", "int", "long", "double", "boolean"};
   private static final int[] SQL_TYPES = {Types.VARCHAR, Types.INTEGER, Types.BIGINT, Types.DOUBLE, Types.BOOLEAN};
   public final String name;
   public final String typeName;
   public final int sqlType;

   public ColumnInfo(String name, String typeName) {
      this.name = name;
      this.typeName = typeName == null ? "string" : typeName.toLowerCase();
      int type = Types.VARCHAR;
      for(int i = 0; i < TYPE_NAMES.length; ++i) {
         if(TYPE_NAMES[i].equals(this.typeName)) {
            type = SQL_TYPES[i];
         }
      }
      this.sqlType = type;
   }

   public Object toValue(String text) {
      if(text == null) {
         return null;
      }
      switch(this.sqlType) {
         case Types.INTEGER:
            return Integer.valueOf(text.trim());
         case Types.BIGINT:
            return Long.valueOf(text.trim());
         case Types.DOUBLE:
            return Double.valueOf(text.trim());
         case Types.BOOLEAN:
            return Boolean.valueOf(text.trim());
         default:
            return text;
      }
   }
}
