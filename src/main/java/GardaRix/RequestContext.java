/*
 * Holds one request's settings, shared attributes and inputs, plus an output record that setOutput
 * fills and emit sends. flush sends the results list. send appends to rows here, and
 * OperationContext overrides it to propagate. request runs a JsonPagingSource for one page on a
 * fresh context, and query and openIterator build on it.
 */
package GardaRix;

import java.util.*;

/**
 * What a data source sees of one request, and the way out for its rows and outputs.
 */
public class RequestContext {
   protected final ConnectionSettings settings;
   protected final Hashtable<String, Object> attributes;
   protected final ScriptItem inputs;
   /**
    * Filled by callers and drained by flush.
    */
   public final ArrayList<Record> results = new ArrayList<>();
   /**
    * Collected by the default send; request's callers read the rows of a page from here.
    */
   final ArrayList<Record> rows = new ArrayList<>();
   private Record output = new Record();

   public RequestContext(ConnectionSettings settings, Hashtable<String, Object> attributes, ScriptItem inputs) {
      this.settings = settings;
      this.attributes = attributes;
      this.inputs = inputs;
   }

   public Object getAttribute(String name) {
      return this.attributes.get(name);
   }

   public String getInput(String name) {
      return this.inputs.get(name);
   }

   public ScriptItem getInputs() {
      return this.inputs;
   }

   public int getInputCount(String name) {
      return this.inputs.getValues(name).size();
   }

   public String getInputAt(String name, int index) {
      return this.inputs.getValues(name).get(index);
   }

   public Record createRecord() {
      return new Record();
   }

   public void setOutput(String name, String value) {
      this.output.set(name, value);
   }

   public Record getOutput() {
      return this.output;
   }

   public void emit() throws ApiException {
      this.send(this.output);
      // A fresh record, so later setOutput calls don't change the one already sent.
      this.output = new Record();
   }

   public void flush() throws ApiException {
      for(Record r : this.results) {
         this.send(r);
      }
      // If send throws part way through, the list is not cleared, and it still holds the records
      // that were already sent.
      this.results.clear();
   }

   protected void send(Record r) throws ApiException {
      this.rows.add(r);
   }

   RequestContext request(JsonPagingSource source, Record req, String page) throws ApiException {
      // The new context shares the settings and the same attribute table, but takes req as its
      // inputs, and its own default send collects the page's rows.
      RequestContext rc = new RequestContext(this.settings, this.attributes, req);
      source.initialize(rc);
      // The same order GraphTableSource uses: initialize, prepare, then fetch.
      source.prepare();
      source.fetchPage(rc, page);
      return rc;
   }

   public Record[] query(JsonPagingSource source, Record req) throws ApiException {
      // A null page, so only the first page is fetched.
      return this.request(source, req, null).rows.toArray(new Record[0]);
   }

   public ResultIterator openIterator(JsonPagingSource source, Record req) {
      return new ResultIterator(this, source, req);
   }

   public void process(AsyncRowSource source, ScriptItem inputs, DataSourceBase sink, Record row) throws ApiException {
      // Ends at the first null; each output gets the outer row's entries and then the source
      // record's.
      for(Record r = source.next(); r != null; r = source.next()) {
         Record out = this.createRecord();
         out.putAll(row);
         out.putAll(r);
         sink.addResult(out);
      }
   }
}
