package GardaRix;

import java.util.ArrayList;

/**
 * Takes the rows of one parsed response, then hears that the response is done.
 */
public interface ResultRowHandler {
   void addRequests(ArrayList<Record> rows) throws ApiException;

   void finishRequest(RequestContext rc) throws ApiException;
}
