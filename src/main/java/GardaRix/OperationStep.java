/*
 * Wraps one operation call within a script. The call is built either from operation text, which is
 * parsed into a name and properties, or from an Operation object. execute resolves the operation
 * by name, reparses the text into fresh properties and then calls runWithState. runWithState
 * builds the call signature once and merges the inputs. It runs the operation in a new
 * OperationContext and turns failures into coded ApiExceptions. propagate only takes effect after
 * runWithState has recorded a caller.
 */
package GardaRix;

public class OperationStep implements StepHandler, ExecutableStep {
   private String name;
   private String resolvedName;
   private String text = "";
   private String suffix = "";
   private ScriptItem properties = new ScriptItem();
   private Operation operation;
   private OperationSignature signature = null;
   private StepHandler caller = null;

   public OperationStep(String rsb) throws ApiException {
      this.text = rsb;
      this.resolvedName = ScriptUtil.parseOperation(rsb, this.properties);
      this.name = this.resolvedName;
   }

   public OperationStep(Operation ss) throws ApiException {
      this.operation = ss;
      this.resolvedName = ScriptUtil.operationName(ss);
      // An object-built step has no text, so its properties come only from the execution context
      // inputs.
      this.name = "RSBOperation";
   }

   @Override
   public void execute(ExecutionContext targetEC, boolean idempotent) throws ApiException {
      // Properties are rebuilt on each execute, so values from an earlier run do not carry over.
      this.properties = new ScriptItem();
      if(this.operation == null) {
         // The operation lookup happens only once; later executions reuse the found operation.
         this.operation = targetEC.findOperation(this.resolvedName);
      }

      String rsbWithSuffix = this.text + this.suffix;
      ScriptUtil.parseOperation(rsbWithSuffix, this.properties);

      this.runWithState(this.operation, targetEC);
   }

   private void runStatement(Operation ss, OperationContext sc) throws ApiException {
      // An operation that has a registered stream is not executed. The stream is bound to a copy
      // of the input item, and its stored records are added to the output and emitted one at a
      // time.
      int streamId = StreamRegistry.findStream(ss);
      if(streamId != -1) {
         ItemScope tb = sc.getInputScope();
         tb = new ItemScope(tb.getItem().select("*", true));
         StreamRegistry.bind(tb, streamId);
         Record[] records = StreamRegistry.getRecords(streamId);

         for(int i = 0; i < records.length; ++i) {
            sc.getOutput().addRecord(records[i]);
            sc.emit();
         }
      } else {
         InterruptCallback listener = null;
         // The interrupt callback sees the operation only while it runs, and the finally block
         // unregisters it even when execute throws.
         if(ss instanceof InterruptibleOperation && sc.getAttribute("interruptcallback") != null) {
            listener = (InterruptCallback)sc.getAttribute("interruptcallback");
            listener.register((InterruptibleOperation)ss);
         }

         try {
            ss.execute(sc);
         } finally {
            if(listener != null) {
               listener.unregister((InterruptibleOperation)ss);
            }

         }

      }
   }

   public void runWithState(Operation ss, ExecutionContext ec) throws ApiException {
      // The signature is built once per step, from the first operation's name, and reused on later
      // runs.
      if(this.signature == null) {
         this.signature = new OperationSignature(null, this.name);
         String operationName = ss.getName();
         if(operationName != null) {
            this.signature.setParameters(new String[]{operationName});
         }
      }

      // In "info" mode the signature is only described and the operation never runs.
      if(ec.runtime.mode != null && ec.runtime.mode.equals("info")) {
         this.signature.describe(ec);
      } else {
         this.properties.putAll(ec.getInputs());
         ScriptItem inputs = this.signature.resolveInputs(this.properties, ec);
         // Without strict inputs, every property is merged in on top of the resolved inputs,
         // including any not declared in the signature.
         if(!this.signature.strictInputs) {
            inputs.putAll(this.properties);
         }

         ItemScope inputScope = new ItemScope(inputs);
         ItemScope globalScope = new ItemScope(ec.getGlobals());
         ItemScope itemScope = new ItemScope(ec.getItem());
         ScriptItem item = ec.getItem();
         String namespace = this.signature.getNamespace();
         this.caller = ec.getCaller();
         if(!ScriptUtil.isEmpty(namespace)) {
            globalScope.setNamespace(namespace);
         }

         try {
            // _path is set to the top of the path stack for the run and cleared in the finally
            // block, so it does not leak into later steps.
            item.put("_path", ec.pathStack.peek());
            this.runStatement(ss, new OperationContext(ec, inputScope, globalScope, itemScope, this));
         } catch (ImportException importError) {
            throw importError;
         } catch (ScriptFlowException flowError) {
            throw flowError;
         } catch (ApiException apiError) {
            // An ApiException without a code gets one derived from the operation name, and one
            // that already has a code passes through unchanged.
            if(apiError.getCode() == null || apiError.getCode().length() == 0) {
               throw new ApiException(ScriptUtil.errorCodeFor(this.resolvedName), apiError.getMessage(), apiError);
            } else {
               throw apiError;
            }
         } catch (Exception error) {
            throw new ApiException(ScriptUtil.errorCodeFor(this.resolvedName), error.getMessage(), error);
         } finally {
            item.putValues("_path", null);
         }

      }
   }

   @Override
   public void propagate(ExecutionContext ec, ScriptItem properties) throws ApiException {
      if(this.caller != null) {
         ScriptItem current = ec.getCurrentItem();
         ScriptItem item = ec.getItem();
         // The current item receives the execution item's values before the call is passed up the
         // caller chain.
         if(current != item) {
            current.putAll(item);
         }

         this.caller.propagate(ec, properties);
      }

   }
}
