/*
 * Wraps one physical Connection for a pool, hands out a single lazily created
 * PooledConnectionHandle, and tells registered ConnectionEventListeners about close or error
 * events. getConnection returns the same handle until close runs. close shuts the handle first,
 * then the physical connection, and then drops all listeners. The listener list is guarded by its
 * own lock, separate from the lock that close takes on this object.
 */
package cdata.jdbc.facebookads;

import GardaRix.SQLExceptionUtil;
import GardaRix.PooledConnectionHandle;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;

/**
 * JDBC PooledConnection for the JDBC data provider.
 */
public class FacebookAdsPooledConnection implements PooledConnection {
    /**
     * Every read or change of this list happens inside synchronized(eventListeners), including the
     * iteration in fireConnectionEvent.
     */
    private final Vector<ConnectionEventListener> eventListeners = new Vector<>();
    private Connection physicalConnection;
    /**
     * Stays null until the first getConnection call, and becomes null again after close.
     */
    private Connection connection;

    FacebookAdsPooledConnection(Connection physicalConnection) throws SQLException {
        this.physicalConnection = physicalConnection;
        this.connection = null;
    }

    @Override
    public Connection getConnection() throws SQLException
    {
        if (physicalConnection == null) {
            // Notify listeners of the error
            Exception err = new Exception("Invalid physical connection.");
            fireConnectionEvent(2, err);
            throw SQLExceptionUtil.toSQLException(err);
        }
        // The handle is created once, so repeated calls return the same object, not a fresh one
        // per caller.
        if (connection == null) {
            connection = new PooledConnectionHandle(physicalConnection, this);
        }
        return connection;
    }

    @Override
    public void addConnectionEventListener(ConnectionEventListener obj)
    {
        synchronized(eventListeners)
        {
            eventListeners.add(obj);
        }
    }

    @Override
    public void close() throws SQLException
    {
        synchronized(this)
        {
            // The handle is closed before the physical connection. Both fields are nulled, so a
            // second close skips these blocks.
            if (connection != null)
            {
                connection.close();
                connection = null;
            }

            if (physicalConnection != null)
            {
                physicalConnection.close();
                physicalConnection = null;
            }
        }

        // After this, listeners are gone, and an error raised by a later getConnection reaches no
        // one.
        synchronized (eventListeners)
        {
            eventListeners.clear();
        }
    }

    @Override
    public void removeConnectionEventListener(ConnectionEventListener obj)
    {
        synchronized(eventListeners)
        {
            eventListeners.remove(obj);
        }
    }

    @Override
    public void addStatementEventListener(StatementEventListener obj)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void removeStatementEventListener(StatementEventListener obj)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    // eventId: 1 = connection closed, 2 = connection error occurred
    public void fireConnectionEvent(int eventId, Exception err)
    {
        // An eventId of 1 calls connectionClosed and 2 calls connectionErrorOccurred. Any other
        // value notifies no listener.
        synchronized (eventListeners)
        {
            for (int x = 0; x < eventListeners.size(); x++)
            {
                ConnectionEventListener listener = eventListeners.elementAt(
                        x);
                if (listener != null)
                {
                    // A new event is built for each non-null listener, with err converted to an
                    // SQLException by SQLExceptionUtil.
                    ConnectionEvent ev = new ConnectionEvent(this, SQLExceptionUtil.toSQLException(err));
                    switch (eventId)
                    {
                        case 1:
                            listener.connectionClosed(ev);
                            break;
                        case 2:
                            listener.connectionErrorOccurred(ev);
                    }
                }
            }
        }
    }
}
