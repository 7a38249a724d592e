package GardaRix;

public interface ExecutableStep {
   void execute(ExecutionContext ec, boolean idempotent) throws ApiException;
}
