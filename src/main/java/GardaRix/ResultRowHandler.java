/*
 * Receives a batch of built rows, then the finished request context.
 */
package GardaRix;

import java.util.ArrayList;

public interface ResultRowHandler {
   void addRequests(ArrayList<Record> rows) throws ApiException;

   void finishRequest(RequestContext rc) throws ApiException;
}
