package GardaRix;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Turns a JSON response into rows and outputs. A path such as "/json/data" names a node, "/json"
 * being the document's root. The objects at each row path become rows: scalar fields are columns,
 * nested values their JSON text. Each mapped path becomes an output of the request context.
 */
public class JsonResultBuilder {
   public static final int JSON_FORMAT = 1;
   private static final ObjectMapper MAPPER = new ObjectMapper();
   private final RequestContext rc;
   private JsonEventListener listener;
   private int mode = 0;
   private int format = JSON_FORMAT;
   private String aggregateFormat = "json";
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
      this.rowPaths = paths;
   }

   public void setStrictMode(boolean strict) {
      this.strict = strict;
   }

   public ArrayList<Record> parse(String json, Hashtable mappings, ArrayList<String> paths, boolean notify) throws ApiException {
      JsonNode root;
      try {
         root = CoreUtil.isNullOrEmpty(json) ? MAPPER.createObjectNode() : MAPPER.readTree(json);
      } catch (Exception ex) {
         throw new ApiException("", "The response is not JSON: " + CoreUtil.getMessage(ex), ex);
      }
      this.setOutputs(root, mappings, false);
      this.setOutputs(root, this.aggregatePaths, true);
      ArrayList<String> all = new ArrayList<>(paths);
      all.addAll(this.rowPaths);
      ArrayList<Record> rows = new ArrayList<>();
      for(String path : all) {
         JsonNode node = this.at(root, path);
         if(node.isMissingNode() && this.strict) {
            throw new ApiException("", "The response has no " + path + ".", null);
         }
         if(node.isObject()) {
            rows.add(this.toRecord(node));
         }
         for(int i = 0; node.isArray() && i < node.size(); ++i) {
            rows.add(this.toRecord(node.get(i)));
         }
      }
      if(notify) {
         this.listener.addRequests(rows);
         this.listener.finishRequest(this.rc);
      }
      return rows;
   }

   private JsonNode at(JsonNode root, String path) {
      return root.at(path.substring("/json".length()));
   }

   private void setOutputs(JsonNode root, Hashtable mappings, boolean aggregate) {
      for(Object path : mappings.keySet()) {
         JsonNode node = this.at(root, (String)path);
         if(!node.isMissingNode()) {
            this.rc.setOutput((String)mappings.get(path), aggregate || !node.isValueNode() ? this.text(node) : node.asText());
         }
      }
   }

   private Record toRecord(JsonNode node) {
      Record r = this.rc.createRecord();
      Iterator<Map.Entry<String, JsonNode>> fields = node.fields();
      while(fields.hasNext()) {
         Map.Entry<String, JsonNode> f = fields.next();
         if(!f.getValue().isNull()) {
            r.set(f.getKey(), f.getValue().isValueNode() ? f.getValue().asText() : this.text(f.getValue()));
         }
      }
      return r;
   }

   private String text(JsonNode node) {
      return this.aggregateFormat.equalsIgnoreCase("text") && node.isValueNode() ? node.asText() : node.toString();
   }
}
