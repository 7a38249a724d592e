/*
 * A RequestContext for one operation step. It shares the execution context's settings and
 * attribute table, reads its inputs from the input scope, and sends each record on by making it
 * the current item and calling the step's propagate.
 */
package GardaRix;

public class OperationContext extends RequestContext {
   private final ExecutionContext ec;
   private final ItemScope inputScope;
   private final StepHandler step;

   public OperationContext(ExecutionContext ec, ItemScope inputs, ItemScope globals, ItemScope item, StepHandler step) {
      super(ec.settings, ec.attributes, inputs.getItem());
      this.ec = ec;
      this.inputScope = inputs;
      this.step = step;
   }

   public ItemScope getInputScope() {
      return this.inputScope;
   }

   @Override
   protected void send(Record r) throws ApiException {
      // Set before propagate so that the following steps see this record as the current item.
      this.ec.currentItem = r;
      this.step.propagate(this.ec, r);
   }
}
