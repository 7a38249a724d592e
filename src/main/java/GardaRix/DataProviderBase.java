/*
 * Runs parsed SQL against scripts: execute parses the text, evaluates each SELECT or CALL through
 * select and combines chained results with set operators. select resolves the script and its
 * columns, passes non-null condition values to the script as inputs, and runs the script with a
 * collector that gathers each emitted row. It then filters the rows with compare and projects the
 * chosen columns. getScripts loads the scripts once per provider, from the built-in list plus any
 * .rsd files in the Location folder, and reuses them afterward.
 */
package GardaRix;

import java.io.File;
import java.util.*;

/**
 * Runs SQL over the scripts; WHERE conditions are their inputs and filter their rows.
 */
public class DataProviderBase {
   /**
    * Built-in scripts, loaded from scripts/NAME.rsd with the true flag.
    */
   private static final String[] BUILT_IN = {"Campaigns", "AdsInsights", "AddCustomAudienceUsers"};
   protected final ConnectionSettings settings;
   protected final ProviderConfig config;
   private TreeMap<String, ScriptDocument> scripts;

   public DataProviderBase(ConnectionSettings settings) {
      this.settings = settings;
      this.config = this.createConfig();
   }

   public ProviderConfig createConfig() {
      return new ProviderConfig();
   }

   public synchronized TreeMap<String, ScriptDocument> getScripts() throws ApiException {
      // Built once and cached, so files added to Location later are not seen by this provider.
      if(this.scripts == null) {
         TreeMap<String, ScriptDocument> r = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
         for(String name : BUILT_IN) {
            r.put(name, ScriptDocument.load("scripts/" + name + ".rsd", true));
         }
         String location = this.settings.get("Location");
         // With no Location, or one that listFiles cannot read as a folder, only the built-ins are
         // loaded.
         File[] files = CoreUtil.isNullOrEmpty(location) ? null : new File(location).listFiles();
         for(int i = 0; files != null && i < files.length; ++i) {
            String name = files[i].getName();
            // The suffix check is case-sensitive. Because the map ignores case and files go in
            // last, a file named like a built-in replaces it, so "campaigns.rsd" replaces
            // Campaigns.
            if(name.endsWith(".rsd")) {
               r.put(name.substring(0, name.length() - 4), ScriptDocument.load(files[i].getPath(), false));
            }
         }
         this.scripts = r;
      }
      return this.scripts;
   }

   public ScriptDocument getScript(String name, boolean procedure) throws ApiException {
      ScriptDocument doc = this.getScripts().get(name);
      // A script with no inputs is a table and one with inputs is a procedure; asking for the
      // wrong kind reports the script as missing.
      if(doc == null || doc.inputs().isEmpty() == procedure) {
         throw SqlStatement.error((procedure ? "Procedure '" : "Table '") + name + "' does not exist.");
      }
      return doc;
   }

   public RecordSet execute(String sql, List<PreparedParameter> params) throws ApiException {
      SqlStatement s = SqlStatement.parse(sql);
      RecordSet result = this.select(s, params);
      // Chained SELECTs combine left to right, each with the result accumulated so far.
      for(SqlStatement part = s; part.next != null; part = part.next) {
         RecordSet right = this.select(part.next, params);
         // Widths are checked against the accumulated result before any set operation.
         if(right.columns.length != result.columns.length) {
            throw SqlStatement.error("Each SELECT of " + part.setOperator + " must give the same number of columns.");
         }
         // UNION ALL keeps every row, duplicates included.
         if(part.setOperator == SetOperator.UNION_ALL) {
            result.rows.addAll(right.rows);
            continue;
         }
         // Other operators work on distinct rows in first-seen order. With left [1],[1],[2] and
         // right [2],[3], UNION gives [1],[2],[3], EXCEPT gives [1], and the remaining operator,
         // which keeps shared rows, gives [2].
         LinkedHashSet<List<Object>> rows = distinct(result.rows);
         if(part.setOperator == SetOperator.UNION) {
            rows.addAll(distinct(right.rows));
         } else if(part.setOperator == SetOperator.EXCEPT) {
            rows.removeAll(distinct(right.rows));
         } else {
            rows.retainAll(distinct(right.rows));
         }
         result.rows.clear();
         for(List<Object> row : rows) {
            result.rows.add(row.toArray());
         }
      }
      return result;
   }

   /**
    * Arrays.asList gives lists with element-wise equals and hashCode, so rows with equal values
    * collapse.
    */
   private static LinkedHashSet<List<Object>> distinct(ArrayList<Object[]> rows) {
      LinkedHashSet<List<Object>> r = new LinkedHashSet<>();
      for(Object[] row : rows) {
         r.add(Arrays.asList(row));
      }
      return r;
   }

   // A table's rows that match the conditions, or the rows of a call, whose arguments are the
   // procedure's inputs in order.
   private RecordSet select(SqlStatement s, List<PreparedParameter> params) throws ApiException {
      boolean call = s.procedure != null;
      String name = call ? s.procedure : s.table;
      ScriptDocument doc = this.getScript(name, call);
      ColumnInfo[] attrs = doc.columns();
      ColumnInfo[] columns = attrs;
      // An empty SELECT list means every script column; otherwise each name resolves
      // case-insensitively or raises an error.
      if(!s.columns.isEmpty()) {
         columns = new ColumnInfo[s.columns.size()];
         for(int i = 0; i < columns.length; ++i) {
            columns[i] = this.column(attrs, s.columns.get(i), name);
         }
      }
      ArrayList<String> names = doc.inputs();
      // More arguments than inputs is an error; fewer is allowed and leaves the later inputs
      // unset.
      if(call && s.conditions.size() > names.size()) {
         throw SqlStatement.error("Procedure '" + name + "' takes " + names.size() + " parameters.");
      }
      ScriptItem inputs = new ScriptItem();
      for(int i = 0; i < s.conditions.size(); ++i) {
         SqlStatement.Condition c = s.conditions.get(i);
         // Rewrites the parsed condition in place: a call argument takes its input's name by
         // position, and a table condition takes the column's exact spelling.
         c.column = call ? names.get(i) : this.column(attrs, c.column, name).name;
         // Null values are not passed to the script, so a condition against NULL acts only in the
         // row filter.
         if(this.value(c, params) != null) {
            inputs.put(c.column, this.value(c, params));
         }
      }
      RecordSet rs = new RecordSet(columns, new ResultInfo(name));
      for(Record r : this.run(doc, inputs)) {
         boolean match = true;
         for(SqlStatement.Condition c : s.conditions) {
            // Call rows pass unfiltered; a table row must satisfy every condition.
            match = match && (call || compare(r.get(c.column), c.op, this.value(c, params)));
         }
         if(match) {
            rs.rows.add(this.project(r, columns));
         }
      }
      return rs;
   }

   private ColumnInfo column(ColumnInfo[] attrs, String name, String table) throws ApiException {
      for(ColumnInfo c : attrs) {
         if(c.name.equalsIgnoreCase(name)) {
            return c;
         }
      }
      throw SqlStatement.error("Column '" + name + "' does not exist in table '" + table + "'.");
   }

   private String value(SqlStatement.Condition c, List<PreparedParameter> params) throws ApiException {
      // Parameter 0 marks a literal. Otherwise the value is the 1-based index of a '?' whose value
      // must have been set, and a null value yields null.
      if(c.parameter == 0) {
         return c.value;
      }
      if(c.parameter > params.size() || !params.get(c.parameter - 1).isSet) {
         throw SqlStatement.error("Parameter " + c.parameter + " is not set.");
      }
      Object v = params.get(c.parameter - 1).value;
      return v == null ? null : v.toString();
   }

   private Object[] project(Record r, ColumnInfo[] columns) {
      Object[] row = new Object[columns.length];
      for(int i = 0; i < columns.length; ++i) {
         // toValue converts the script's text to the column's type.
         row[i] = columns[i].toValue(r.get(columns[i].name));
      }
      return row;
   }

   // Numbers compare as numbers, else as text; a null only matches a null, through <=>.
   static boolean compare(String a, String op, String b) {
      // With a null side or <=>, only <=> can match: null <=> null is true, and otherwise the
      // texts must be exactly equal, so "1" <=> "1.0" is false.
      if(a == null || b == null || op.equals("<=>")) {
         return op.equals("<=>") ? a == null ? b == null : a.equals(b) : false;
      }
      int c;
      try {
         // When both sides are numbers they compare as values, so "10" > "9"; otherwise
         // case-sensitive text order applies, where "10" < "9".
         c = Double.compare(Double.parseDouble(a), Double.parseDouble(b));
      } catch (NumberFormatException ex) {
         c = a.compareTo(b);
      }
      if(op.equals("!=") || op.equals("<>")) {
         return c != 0;
      }
      // Each operator matches by the characters it contains: "<=" is true for c < 0 or c == 0, and
      // "=" only for c == 0.
      return op.startsWith("<") && c < 0 || op.startsWith(">") && c > 0 || op.contains("=") && c == 0;
   }

   private ArrayList<Record> run(ScriptDocument doc, ScriptItem inputs) throws ApiException {
      ArrayList<Record> rows = new ArrayList<>();
      // Each row the script emits becomes a Record in rows, and all rows are collected before any
      // filtering.
      StepHandler collector = (ec, properties) -> {
         Record r = new Record();
         r.putAll(properties);
         rows.add(r);
      };
      ExecutionContext ec = new ExecutionContext(this.settings, inputs, collector);
      // Fresh state and page objects are made for each run, so nothing carries over between
      // queries.
      ec.attributes.put("statestore", new StateStore());
      ec.attributes.put("pageprovider", new PageProvider());
      doc.run(ec);
      return rows;
   }
}
