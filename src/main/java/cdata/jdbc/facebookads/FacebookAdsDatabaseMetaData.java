package cdata.jdbc.facebookads;

import GardaRix.*;

import java.sql.*;

/**
 * DatabaseMetaData for the JDBC data provider.
 */
public class FacebookAdsDatabaseMetaData extends BaseDatabaseMetaData implements DatabaseMetaData {

	FacebookAdsDatabaseMetaData(DriverConnection conn) throws SQLException {
		super(conn);
	}
}
