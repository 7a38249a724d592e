/*
 * Supplies ParameterMetaData for callable statements: the call's parameters, named by the
 * procedure's inputs, handed to BaseParameterMetaData.
 */
package cdata.jdbc.facebookads;

import GardaRix.*;

import java.sql.*;

/**
 * ParameterMetaData implemented for calls of the JDBC data provider
 */
public class FacebookAdsCallableParameterMetaData extends BaseParameterMetaData implements ParameterMetaData {

   public FacebookAdsCallableParameterMetaData(CallableParameterInfo m) throws SQLException {
      super(m.getParameters(), m);
   }
}
