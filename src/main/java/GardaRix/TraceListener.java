package GardaRix;

public interface TraceListener {
   void trace(String method, Object[] args);
}
