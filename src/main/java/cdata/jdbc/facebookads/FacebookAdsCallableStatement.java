package cdata.jdbc.facebookads;

import GardaRix.*;

import java.sql.*;

/**
 * CallableStatement implementation for the JDBC data provider.
 */
public class FacebookAdsCallableStatement extends BaseCallableStatement implements CallableStatement {

	public FacebookAdsCallableStatement(String sql, DriverConnection conn, int rsType, int rsConcurrency, int rsHoldability) throws SQLException {
		super(sql, conn, rsType, rsConcurrency, rsHoldability);
	}
}
