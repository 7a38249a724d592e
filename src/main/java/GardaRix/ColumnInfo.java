/*
 * Describes a result column by name and type name, maps the type name onto a JDBC type and
 * converts text values to that type.
 */
package GardaRix;

import java.sql.Types;
import java.util.*;

public class ColumnInfo {
   private static final List<String> TYPE_NAMES = Arrays.asList("string", "int", "long", "double");
   private static final int[] SQL_TYPES = {Types.VARCHAR, Types.INTEGER, Types.BIGINT, Types.DOUBLE};
   public final String name;
   public final String typeName;
   public final int sqlType;

   public ColumnInfo(String name, String typeName) {
      this.name = name;
      this.typeName = typeName == null ? "string" : typeName;
      // Unknown names fall back to VARCHAR through max(0, -1), but typeName keeps the given text,
      // so "boolean" gives VARCHAR named "boolean".
      this.sqlType = SQL_TYPES[Math.max(0, TYPE_NAMES.indexOf(this.typeName))];
   }

   public Object toValue(String text) {
      if(text == null || this.sqlType == Types.VARCHAR) {
         return text;
      }
      // Non-numeric text raises NumberFormatException; the Object cast stops the conditional from
      // widening Integer and Long results to Double.
      return this.sqlType == Types.INTEGER ? Integer.valueOf(text) : this.sqlType == Types.BIGINT ? (Object)Long.valueOf(text) : Double.valueOf(text);
   }
}
