package GardaRix;

import java.sql.Connection;

import cdata.jdbc.facebookads.FacebookAdsPooledConnection;

import lombok.RequiredArgsConstructor;
import lombok.experimental.Delegate;

/**
 * Forwards every call to the physical connection, but close only tells the pooled connection.
 */
@RequiredArgsConstructor
public class PooledConnectionHandle implements Connection {
   @Delegate(types = Connection.class)
   private final Connection physical;
   private final FacebookAdsPooledConnection pooled;

   @Override
   public void close() {
      this.pooled.fireConnectionEvent(1, null);
   }
}
