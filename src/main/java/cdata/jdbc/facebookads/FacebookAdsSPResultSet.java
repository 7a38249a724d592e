/*
 * Result set built by the factory's createSPResultSet, with all behavior inherited from
 * BaseSPResultSet.
 */
package cdata.jdbc.facebookads;

import GardaRix.BaseSPResultSet;
import GardaRix.RecordSet;
import GardaRix.DriverConnection;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * ResultSet for the JDBC data provider
 */
public class FacebookAdsSPResultSet extends BaseSPResultSet implements ResultSet {

	/**
	 * Package-private, so only code in this package, such as the factory, can construct it.
	 */
	FacebookAdsSPResultSet(RecordSet recordSet, DriverConnection connection) throws SQLException {
		super(recordSet, connection);
	}

}
