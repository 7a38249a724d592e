/*
 * Runs an asynchronous report job and pages its rows out across repeated calls to
 * fetchAsyncReport. On the first call, startJob submits the job, polls it until it finishes and
 * opens a result iterator. The iterator, the report id and the reflected-column map are then kept
 * in the request's StateStore so that later calls resume from them. Each call streams one page
 * through the context and then either closes the iterator or advances the page marker by one.
 * initialize and prepare must run first, because the settings and inputs read later come from
 * them.
 */
package GardaRix;

import java.util.Hashtable;

public class AsyncInsightsSource extends DataSourceBase implements PagedOperation, Operation {
   @Override
   public String getName() {
      return "";
   }

   @Override
   public void fetchAsyncReport(RequestContext rc) throws ApiException {
      // Must precede any use of this.settings, this.inputs or this.context below.
      this.initialize(rc);
      this.prepare();
      StateStore stateStore = (StateStore)rc.getAttribute("statestore");
      // The "rows@next" input is a page counter, not a row offset: 0 means the first call, and
      // each later call gets the previous value plus one.
      int offset = CoreUtil.toInt(rc.getInput("rows@next"), 0);
      int pageSize = this.settings.getInt("PageSize", 1000);
      AsyncIteratorState ai = (AsyncIteratorState)stateStore.get("MMM_ASYNC_ITERATOR");
      // With no saved iterator, only the first page may start a job; a later page would restart
      // the report from the beginning, so it fails fatally instead.
      if(ai == null) {
         if(offset != 0) {
            throw Errors.asFatal(Errors.create(new ErrorInfo(ErrorCategory.DATA_SOURCE, "MMM result iterator state was lost; cannot resume.")));
         }

         try {
            ai = this.startJob(rc, stateStore, pageSize);
         } catch (ApiException ex) {
            // wrapError appends guidance only for the known report-generation failure message; any
            // other error passes through unchanged.
            throw this.wrapError(Errors.wrap(ex));
         }
      }

      ResultIterator result = ai.iterator;
      if(result == null) {
         throw Errors.asFatal(Errors.create(new ErrorInfo(ErrorCategory.DATA_SOURCE, "MMM result iterator state was lost; cannot resume.")));
      } else {
         try {
            // Pulls up to pageSize rows from the shared iterator through AsyncRowSource, and
            // results reach this object through addResult.
            this.context.process(new AsyncRowSource(ai, pageSize), this.inputs, this, this.context.createRecord());
         } catch (Exception ex) {
            // A failed page releases the iterator and its state entry, so the next first-page call
            // opens a new iterator.
            this.closeIterator(ai, stateStore);
            ApiException wrapped = Errors.wrap(ex);
            // On resumed pages the error is made fatal, because the rows already returned cannot
            // be replayed.
            if(offset != 0) {
               throw Errors.asFatal(wrapped);
            }

            throw wrapped;
         }

         // An exhausted iterator is released, which ends paging because no next page is set.
         // Otherwise, for example, offset 2 publishes "3" as the next page.
         if(!result.hasMore()) {
            this.closeIterator(ai, stateStore);
         } else {
            PageProvider pageProvider = (PageProvider)rc.getAttribute("pageprovider");
            if(pageProvider != null) {
               pageProvider.setNextPage(CoreUtil.intToString(offset + 1));
            }
         }

         // The reflected map is stored by submitJob; if it is missing from the state,
         // loadReflectMap throws a fatal error.
         this.reflectedValues = this.loadReflectMap(stateStore);
         this.complete(false);
      }
   }

   @Override
   public void addResult(Record rs) throws ApiException {
      // Copies each incoming row into a fresh record, so later reuse of rs by the caller does not
      // change the stored result.
      Record r = this.context.createRecord();
      RecordUtil.copy(rs, r);
      this.results.add(r);
   }

   /**
    * Waits for the job before opening the iterator, so reading only starts on a finished report.
    * The buffer holds five pages, for example 5000 rows at the default PageSize of 1000, and is
    * filled by one thread.
    */
   private AsyncIteratorState startJob(RequestContext rc, StateStore stateStore, int pageSize) throws ApiException {
      String jobId = this.getReportId(stateStore);
      this.waitForJob(jobId);
      Record req = rc.createRecord();
      CoreUtil.copyInputs(this.inputs, req, false);
      req.set("Target", jobId);
      RequestDefaults.apply(rc, this.settings, req);
      ResultIterator result = rc.openIterator(new InsightsReader(), req);
      result.setBufferSize(pageSize * 5);
      result.setThreadCount(1);
      AsyncIteratorState ai = new AsyncIteratorState(result);
      stateStore.put("MMM_ASYNC_ITERATOR", ai);
      return ai;
   }

   /**
    * The id sits inside a mutable Holder in the state store, and a job is submitted only when no
    * id is stored yet. closeIterator does not remove this entry, so a later restart reuses the
    * same job.
    */
   private String getReportId(StateStore stateStore) throws ApiException {
      AdsUtil.Holder reportIdWrapper = (AdsUtil.Holder)stateStore.get("MMM_ASYNC_REPORT_ID");
      if(reportIdWrapper == null) {
         reportIdWrapper = new AdsUtil.Holder();
      }

      String reportId = (String)reportIdWrapper.value;
      if(reportId == null) {
         reportId = this.submitJob(stateStore);
         reportIdWrapper.value = reportId;
         stateStore.put("MMM_ASYNC_REPORT_ID", reportIdWrapper);
      }

      return reportId;
   }

   /**
    * Each step has its own try, so a failing close still lets the later steps run, and the state
    * entry is always attempted last. Null arguments are tolerated.
    */
   private void closeIterator(AsyncIteratorState ai, StateStore stateStore) {
      try {
         if(ai != null && ai.iterator != null) {
            ai.iterator.close();
         }
      } catch (Exception ignored) {
      }

      try {
         if(ai != null) {
            ai.close();
         }
      } catch (Exception ignored) {
      }

      try {
         if(stateStore != null) {
            stateStore.remove("MMM_ASYNC_ITERATOR");
         }
      } catch (Exception ignored) {
      }

   }

   /**
    * Submits with the copied inputs and the request defaults. The reflect columns are saved before
    * the id is returned, because every later page reads them back.
    */
   private String submitJob(StateStore stateStore) throws ApiException {
      Record req = this.context.createRecord();
      CoreUtil.copyInputs(this.inputs, req, false);
      RequestDefaults.apply(this.context, this.settings, req);
      req.set("Method", "POST");
      AsyncJobSubmitter submitter = new AsyncJobSubmitter();
      Record[] rows = this.context.query(submitter, req);
      if(rows.length == 0) {
         throw Errors.create(new ErrorInfo(ErrorCategory.DATA_SOURCE, "Failed to submit async ad insights job: no report_run_id returned."));
      } else {
         this.storeReflectMap(stateStore, submitter.getReflectColumns());
         // Only the first returned row is used, and an empty result is rejected above.
         return rows[0].get("report_run_id");
      }
   }

   private void storeReflectMap(StateStore stateStore, Hashtable<String, String> reflectMap) {
      AdsUtil.Holder reflectMapWrapper = new AdsUtil.Holder();
      reflectMapWrapper.value = reflectMap;
      stateStore.put("MMM_TO_REFLECT", reflectMapWrapper);
   }

   /**
    * The unchecked cast assumes storeReflectMap wrote the entry.
    */
   private Hashtable<String, String> loadReflectMap(StateStore stateStore) throws ApiException {
      AdsUtil.Holder reflectMapWrapper = (AdsUtil.Holder)stateStore.get("MMM_TO_REFLECT");
      if(reflectMapWrapper == null) {
         throw Errors.asFatal(Errors.create(new ErrorInfo(ErrorCategory.DATA_SOURCE, "MMM result iterator state was lost; cannot resume.")));
      } else {
         return (Hashtable)reflectMapWrapper.value;
      }
   }

   // Polls the job status every five seconds until it completes, fails, times out or is interrupted.
   private void waitForJob(String jobId) throws ApiException {
      // The status request is built once; the request defaults are reapplied on every poll inside
      // the loop.
      Record req = this.context.createRecord();
      CoreUtil.copyInputs(this.inputs, req, false);
      req.set("ID", jobId);
      req.set("Fields", "async_status,async_percent_completion,error_code,error_message,error_subcode,error_user_title,error_user_msg");
      int timeout = this.settings.getInt("AsyncTimeout", 300);
      // The deadline uses the same unit as Clock.now(), and AsyncTimeout defaults to 300 of that
      // unit.
      long deadline = Clock.getInstance().now() + timeout;
      AsyncStatusReader statusReader = new AsyncStatusReader();

      while(true) {
         RequestDefaults.apply(this.context, this.settings, req);
         Record[] rows = this.context.query(statusReader, req);
         int percentComplete = 0;
         String asyncStatus = "";
         String errorMsg = "";
         String errorUserMsg = "";
         // An empty status response leaves the defaults in place, which match neither success nor
         // failure, so polling goes on until the deadline.
         if(rows.length > 0) {
            Record row = rows[0];
            if(!CoreUtil.isNullOrEmpty(row.get("async_percent_completion"))) {
               percentComplete = CoreUtil.parseInt(row.get("async_percent_completion"));
            }

            if(!CoreUtil.isNullOrEmpty(row.get("async_status"))) {
               asyncStatus = row.get("async_status");
            }

            if(!CoreUtil.isNullOrEmpty(row.get("error_message"))) {
               errorMsg = row.get("error_message");
            }

            if(!CoreUtil.isNullOrEmpty(row.get("error_user_msg"))) {
               errorUserMsg = row.get("error_user_msg");
            }
         }

         // Success needs both conditions. For example, 100 percent with status "Job Running" keeps
         // polling.
         if(percentComplete == 100 && CoreUtil.contains(asyncStatus, "Completed", true)) {
            return;
         }

         if(CoreUtil.contains(asyncStatus, "Skipped", true) || CoreUtil.contains(asyncStatus, "Failed", true)) {
            // For example, status "Job Failed" with error_message "Bad field" gives "Async task
            // failed: Job Failed. Error message: Bad field."
            StringBuilder errorMessage = new StringBuilder("Async task failed: " + asyncStatus + ".");
            if(!CoreUtil.isNullOrEmpty(errorMsg)) {
               errorMessage.append(" Error message: ").append(errorMsg).append(".");
            }

            if(!CoreUtil.isNullOrEmpty(errorUserMsg)) {
               errorMessage.append(" User message: ").append(errorUserMsg);
            }

            throw Errors.create(new ErrorInfo(ErrorCategory.DATA_SOURCE, errorMessage.toString()));
         }

         // The deadline is checked only after the status, so a poll that reports completion at the
         // deadline still succeeds.
         if(Clock.getInstance().now() >= deadline) {
            throw Errors.create(new ErrorInfo(ErrorCategory.DATA_SOURCE, 327681, "Timed out waiting for a response from the Asynchronous service."));
         }

         try {
            Thread.sleep(5000L);
         } catch (InterruptedException ex) {
            // Restores the interrupt flag before the exception propagates, so callers further up
            // can still see the interruption.
            Thread.currentThread().interrupt();
            throw Errors.wrapAs(ex, ErrorCategory.DATA_SOURCE);
         }
      }
   }

   private ApiException wrapError(ApiException e) {
      // Trailing periods are stripped first, so the message becomes "...later. If the issue
      // persists..." with exactly one period between the two parts.
      String msg = CoreUtil.trimTrailing(CoreUtil.getMessage(e), '.');
      if(CoreUtil.contains(msg, "Generating the report failed. Please try again later", true)) {
         e = Errors.withMessage(e, new ErrorInfo(msg + ". If the issue persists, consider trying a different TimeIncrement, DatePreset, DateStart and DateEnd combination, or filter involving filterable columns. Filterable columns are: CampaignId, AdSetId, Country, Region, DMA, DevicePlatform, PlatformPosition, PublisherPlatform."));
      }

      return e;
   }
}
