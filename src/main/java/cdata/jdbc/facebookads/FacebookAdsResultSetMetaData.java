/*
 * Result set metadata built by the class factory, with every answer coming from
 * BaseResultSetMetaData.
 */
package cdata.jdbc.facebookads;

import GardaRix.BaseResultSetMetaData;
import GardaRix.DriverConnection;
import GardaRix.ColumnInfo;
import GardaRix.ResultInfo;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * ResultSet metadata implemented for the JDBC data provider.
 */
public class FacebookAdsResultSetMetaData extends BaseResultSetMetaData implements ResultSetMetaData {

    /**
     * Package-private; the connection, column info array and result info are forwarded to the base
     * class in order.
     */
    FacebookAdsResultSetMetaData(DriverConnection conn, ColumnInfo[] columns, ResultInfo info) throws SQLException {
        super(conn, columns, info);
    }
}
