/*
 * Fetches JSON from an HTTP endpoint, one page per call, and turns it into result rows. fetchPage
 * builds the request from the context inputs and sends it through executeRequest, then records the
 * rate-limit percentage from the response headers. It then parses the body through buildResults,
 * using the configured base path, the next-page paths and the error mappings. Callers set basePath
 * and the path lists before fetching. Rows come back through addRequests, and finishRequest later
 * writes the rate value to the output.
 */
package GardaRix;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class JsonPagingSource extends DataSourceBase implements JsonEventListener, ResultRowHandler {
   public Exception lastException;
   /**
    * Holds the last successful response body. buildResults parses this field rather than taking a
    * parameter.
    */
   protected String response = "";
   protected HttpRequest request = null;
   protected byte[] body = null;
   private String maxCallPercentageValue = "";
   private String maxCallPercentageKey = "";
   protected String basePath = "/json/data";
   private ArrayList<String> nextPaths = new ArrayList();
   private ArrayList<String> relativeNextPaths = new ArrayList();
   private Hashtable errorMappings = new Hashtable();
   private Hashtable aggregateMappings = new Hashtable();

   public String executeRequest(Record req, RequestSpec spec, String create) throws ApiException {
      String method = req.get("Method");
      this.request = new HttpRequest(spec);
      this.request.setListener(this);
      // The && binds first, so every POST gets a body, but a DELETE gets one only for the
      // AddCustomAudienceUsers operation, in any letter case.
      if(method.equals("POST") || method.equals("DELETE") && CoreUtil.equalsIgnoreCase("AddCustomAudienceUsers", req.get("opname"))) {
         // A preset byte body takes priority over the create text.
         if(this.body != null) {
            this.request.setBody(this.body);
         } else if(!CoreUtil.isNullOrEmpty(create)) {
            this.request.setBodyText(create.replace("objectid", "object_id"));
         }
      }

      HttpExecutor executor = new HttpExecutor();

      try {
         this.response = executor.execute(this.request, method);
         return this.response;
      } catch (ApiException ex) {
         RateLimitHandler rateLimitHandler = new RateLimitHandler(this.context);
         // Failures are rebuilt with the last response and its headers, so rate-limit details can
         // be added to the error.
         throw rateLimitHandler.toApiException(ex, executor.getLastResponse(), this.request.getResponseHeaders());
      } finally {
         // Closes the request on success and on failure alike; the headers read later in fetchPage
         // remain available to it here.
         this.request.close();
      }
   }

   public void fetchPage(RequestContext rc, String nextPage) throws ApiException {
      this.context = rc;
      Record req = rc.createRecord();
      req.putAll(rc.getInputs());
      RequestSpec spec = new RequestSpec(rc.getInputs(), AdsUtil.getEndpoint(rc));
      this.prepareUrl(spec, nextPage);
      if(!CoreUtil.isNullOrEmpty(rc.getInput("Method"))) {
         req.set("Method", rc.getInput("Method"));
      } else {
         req.set("Method", "GET");
      }

      try {
         this.response = this.executeRequest(req, spec, null);
      } catch (Exception ex) {
         // Fatal errors are rethrown unchanged. A missing-permission error is swallowed only when
         // the request sets IgnorePermissionErrors, and processing then continues.
         if(Errors.isFatal(ex)) {
            throw ex;
         }

         if(!this.isIgnorableError(req, ex)) {
            throw Errors.wrapAs(ex, ErrorCategory.DATA_SOURCE);
         }
      }

      this.computeMaxCallPercentage(this.request.getResponseHeaders());
      this.buildResults(rc, false);
   }

   protected void buildResults(RequestContext rc, boolean loadLib) throws ApiException {
      JsonResultBuilder resultsBuilder = new JsonResultBuilder(rc);
      resultsBuilder.setListener(this);
      // The mappings are written on every call. They capture the error message and both places
      // where a next-page link can appear.
      this.errorMappings.put("/json/error/message", "errormessage");
      this.errorMappings.put("/json/data/paging/next", "Nextpage");
      this.errorMappings.put("/json/paging/next", "Nextpage");
      if(loadLib) {
         resultsBuilder.setMode(1);
      }

      resultsBuilder.setFormat(JsonResultBuilder.JSON_FORMAT);
      if(!CoreUtil.isNullOrEmpty(rc.getInput("AggregateFormat"))) {
         resultsBuilder.setAggregateFormat(rc.getInput("AggregateFormat"));
      }

      Hashtable maps = new Hashtable();

      int e;
      for(e = 0; e < rc.getInputCount("RelativeAggregateXPaths"); ++e) {
         // Names are paired with paths by index. For example, "summary" under the default base
         // path becomes "/json/data/summary".
         maps.put(this.basePath + "/" + rc.getInputAt("RelativeAggregateXPaths", e), rc.getInputAt("RelativeAggregateXPathName", e));
      }

      resultsBuilder.setAggregateXPaths(maps);
      resultsBuilder.setAggregateMappings(this.aggregateMappings);
      if(this.relativeNextPaths.size() > 0) {
         // Full paths go to a new list, so the entries stay relative. No slash is inserted, so
         // relative paths must start with "/".
         ArrayList<String> rowPaths = new ArrayList();
         for(e = 0; e < this.relativeNextPaths.size(); ++e) {
            rowPaths.add(this.basePath + this.relativeNextPaths.get(e));
         }

         resultsBuilder.setRowPaths(rowPaths);
      }

      // The base path is inserted at the front only once, so repeated calls do not add duplicates.
      if(!this.nextPaths.contains(this.basePath)) {
         this.nextPaths.add(0, this.basePath);
      }

      resultsBuilder.setStrictMode(false);
      resultsBuilder.parse(this.response, this.errorMappings, this.nextPaths, true);
   }

   private void computeMaxCallPercentage(Hashtable headers) throws ApiException {
      RateLimitHandler rateLimitHandler = new RateLimitHandler(this.context);
      // The key is always set here, so finishRequest outputs the value after any fetchPage that
      // gets this far.
      this.maxCallPercentageKey = "max_call_percentage";
      this.maxCallPercentageValue = rateLimitHandler.maxCallPercentage(headers) + "";
   }

   private boolean isIgnorableError(Record req, Exception ex) throws ApiException {
      // Both conditions must hold, and the message match ignores letter case.
      return CoreUtil.toBoolean(req.get("IgnorePermissionErrors"), false) && CoreUtil.contains(CoreUtil.getMessage(ex), "cannot be loaded due to missing permissions", true);
   }

   @Override
   public void finishRequest(RequestContext rc) throws ApiException {
      if(!CoreUtil.isNullOrEmpty(this.maxCallPercentageKey)) {
         rc.setOutput(this.maxCallPercentageKey, this.maxCallPercentageValue);
      }

      rc.flush();
   }

   @Override
   public void addRequests(ArrayList<Record> reqs) throws ApiException {
      for(Record req : reqs) {
         // Each reflected value is written onto every row, and it overwrites a field of the same
         // name.
         Enumeration keys = this.reflectedValues.keys();

         while(keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            req.set(key, this.reflectedValues.get(key));
         }

         this.results.add(req);
      }

   }

   public void setBasePath(String path) {
      this.basePath = path;
   }

   public void addNextPath(String path) {
      this.nextPaths.add(path);
   }

   public void addRelativePath(String path) {
      this.relativeNextPaths.add(path);
   }

   public void addErrorMapping(String path, String key) {
      this.errorMappings.put(path, key);
   }

   /**
    * These JSON event callbacks have empty bodies, so the events they receive cause no action.
    */
   @Override
   public void onInt(int code) {
   }

   @Override
   public void onB(int code) {
   }

   @Override
   public void onIntString(int code, String v) {
   }

   @Override
   public void onIntStringB(String k, int v, String v2) {
   }

   @Override
   public void onStringIntString(String k, int v, String v2) {
   }

   @Override
   public void onIntStringWarning(int code, String v) {
   }

   @Override
   public void onIntStringPair(int code, String k, String v) {
   }

   @Override
   public void onString(String msg) {
   }

   @Override
   public void onStringFlags(String msg, boolean[] flags) {
   }

   @Override
   public void onFieldsFlag(String table, String column, String alias, String qualifier, String schema, boolean multiply) {
   }

   @Override
   public void onBytesRecord(byte[] data, String name, String type, String schema, boolean[] options) {
   }

   @Override
   public void onStringPair(String k, String v) {
   }

   @Override
   public void onIntStringInfo(int code, String v) {
   }

   @Override
   public void onLongBytes(int offset, long idx, int dest, byte[] data) {
   }
}
