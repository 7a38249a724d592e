/*
 * Parses response text with Jackson, writes the values found at mapped paths to the RequestContext
 * as outputs, turns the nodes at row paths into Records and, on request, hands the rows to the
 * listener. Paths are "/json" plus a JSON Pointer.
 */
package GardaRix;

import java.util.*;

import com.fasterxml.jackson.databind.*;

/**
 * Rows and outputs of a JSON response; "/json" is its root. Nested values are JSON text.
 */
public class JsonResultBuilder {
   public static final int JSON_FORMAT = 1;
   /**
    * Shared and also used by RateLimitHandler.
    */
   static final ObjectMapper MAPPER = new ObjectMapper();
   private final RequestContext rc;
   private JsonEventListener listener;
   private int mode = 0;
   private int format = JSON_FORMAT;
   private String aggregateFormat = "json";
   /**
    * Maps a path to an output name; both setters add to this one table, so a later call overwrites
    * an equal path.
    */
   private final Hashtable aggregatePaths = new Hashtable();
   private ArrayList<String> rowPaths = new ArrayList<>();
   private boolean strict = true;

   public JsonResultBuilder(RequestContext rc) {
      this.rc = rc;
   }

   public void setListener(JsonEventListener listener) {
      this.listener = listener;
   }

   public void setMode(int mode) {
      this.mode = mode;
   }

   public void setFormat(int format) {
      this.format = format;
   }

   // "text" writes a scalar aggregate as plain text, else it is JSON text.
   public void setAggregateFormat(String aggregateFormat) {
      this.aggregateFormat = aggregateFormat;
   }

   public void setAggregateXPaths(Hashtable paths) {
      this.aggregatePaths.putAll(paths);
   }

   public void setAggregateMappings(Hashtable mappings) {
      this.aggregatePaths.putAll(mappings);
   }

   public void setRowPaths(ArrayList<String> paths) {
      // The list is kept as given, not copied.
      this.rowPaths = paths;
   }

   // In strict mode a missing row path is an error.
   public void setStrictMode(boolean strict) {
      this.strict = strict;
   }

   public ArrayList<Record> parse(String json, Hashtable mappings, ArrayList<String> paths, boolean notify) throws ApiException {
      JsonNode root;
      try {
         // Empty text parses as "{}", which sets no outputs and, in strict mode, fails on the
         // first row path.
         root = MAPPER.readTree(json.isEmpty() ? "{}" : json);
      } catch (Exception ex) {
         throw new ApiException("", "The response is not JSON: " + CoreUtil.getMessage(ex), ex);
      }
      Hashtable outputs = new Hashtable(mappings);
      // Aggregate entries take the output name for a path found in both tables.
      outputs.putAll(this.aggregatePaths);
      for(Object path : outputs.keySet()) {
         JsonNode node = this.at(root, (String)path);
         // Paths from the mappings argument are always text. Text writes a scalar "x" as x;
         // otherwise it is JSON, "\"x\"". Objects and arrays are always JSON.
         boolean text = mappings.containsKey(path) || this.aggregateFormat.equalsIgnoreCase("text");
         // A missing node leaves the output unset rather than empty.
         if(!node.isMissingNode()) {
            this.rc.setOutput((String)outputs.get(path), text && node.isValueNode() ? node.asText() : node.toString());
         }
      }
      ArrayList<Record> rows = new ArrayList<>();
      // The caller's paths come first, then the configured row paths, and rows are appended in
      // that order.
      ArrayList<String> all = new ArrayList<>(paths);
      all.addAll(this.rowPaths);
      for(String path : all) {
         JsonNode node = this.at(root, path);
         // Outside strict mode a missing node iterates as empty, so it adds no rows.
         if(node.isMissingNode() && this.strict) {
            throw new ApiException("", "The response has no " + path + ".", null);
         }
         // An object is one row and an array gives one row per element; a scalar element has no
         // fields and becomes an empty Record.
         for(JsonNode row : node.isObject() ? java.util.List.of(node) : node) {
            Record r = this.rc.createRecord();
            Iterator<Map.Entry<String, JsonNode>> fields = row.fields();
            while(fields.hasNext()) {
               Map.Entry<String, JsonNode> f = fields.next();
               // JSON nulls are left out, so the field is absent rather than "null".
               if(!f.getValue().isNull()) {
                  r.set(f.getKey(), f.getValue().isValueNode() ? f.getValue().asText() : f.getValue().toString());
               }
            }
            rows.add(r);
         }
      }
      // notify needs setListener to have been called first.
      if(notify) {
         this.listener.addRequests(rows);
         this.listener.finishRequest(this.rc);
      }
      return rows;
   }

   private JsonNode at(JsonNode root, String path) {
      // Strips the "/json" prefix: "/json/data" becomes "/data", and "/json" alone becomes "",
      // which is the root. The path must be at least that long.
      return root.at(path.substring("/json".length()));
   }
}
