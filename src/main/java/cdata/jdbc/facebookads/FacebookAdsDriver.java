package cdata.jdbc.facebookads;

import GardaRix.*;

import java.sql.*;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * JDBC Driver for the JDBC data provider.
 */
public class FacebookAdsDriver implements Driver {
	public static final String PRODUCT_NAME = "Facebook Ads";
	public static final String DRIVER_NAME = "Facebook Ads JDBC Driver";
	public static final int MAJOR_VERSION = 1;
	public static final int MINOR_VERSION = 0;

	static {
		try {
			DriverManager.registerDriver(new FacebookAdsDriver());
		} catch (SQLException ex) {
			throw new ExceptionInInitializerError(ex);
		}
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		return this.acceptsURL(url) ? new DriverConnection(new FacebookAdsJDBCClassFactory(), new ConnectionSettings(url, info)) : null;
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith("jdbc:facebookads:");
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return MAJOR_VERSION;
	}

	@Override
	public int getMinorVersion() {
		return MINOR_VERSION;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException("getParentLogger is not supported.");
	}
}
