package GardaRix;

import java.sql.Connection;

import cdata.jdbc.facebookads.FacebookAdsPooledConnection;

import lombok.experimental.Delegate;

/**
 * Forwards every call to the physical connection, but close only tells the pooled connection.
 */
public class PooledConnectionHandle implements Connection {
   @Delegate(types = Connection.class)
   private final Connection physical;
   private final FacebookAdsPooledConnection pooled;

   public PooledConnectionHandle(Connection physical, FacebookAdsPooledConnection pooled) {
      this.physical = physical;
      this.pooled = pooled;
   }

   @Override
   public void close() {
      this.pooled.fireConnectionEvent(1, null);
   }
}
