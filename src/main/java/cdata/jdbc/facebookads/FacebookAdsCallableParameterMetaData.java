package cdata.jdbc.facebookads;

import GardaRix.*;

import java.sql.*;

/**
 * ParameterMetaData implemented for calls of the JDBC data provider
 */
public class FacebookAdsCallableParameterMetaData extends BaseParameterMetaData implements ParameterMetaData {

	public FacebookAdsCallableParameterMetaData(CallableParameterInfo info) throws SQLException {
		super(info.parameters, info);
	}
}
