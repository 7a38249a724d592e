/*
 * An element that loads a library into an execution context.
 */
package GardaRix;

public interface ScriptDirective {
   void loadLibrary(ExecutionContext ec) throws ApiException;
}
