/*
 * Result set built by the factory's createResultSet, with all behavior inherited from
 * BaseResultSet.
 */
package cdata.jdbc.facebookads;

import GardaRix.BaseResultSet;
import GardaRix.RecordSet;
import GardaRix.DriverConnection;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * ResultSet for the JDBC data provider
 */
public class FacebookAdsResultSet extends BaseResultSet implements ResultSet {

	/**
	 * Package-private, so only code in this package, such as the factory, can construct it.
	 */
	FacebookAdsResultSet(RecordSet recordSet, DriverConnection connection) throws SQLException {
		super(recordSet, connection);
	}
}
