/*
 * Supplies ParameterMetaData for prepared statements by handing the parameter list and its source
 * to BaseParameterMetaData, which provides all behavior.
 */
package cdata.jdbc.facebookads;

import GardaRix.BaseParameterMetaData;
import GardaRix.PreparedParameter;
import GardaRix.ParameterMetaDataSource;

import java.sql.ParameterMetaData;
import java.sql.SQLException;
import java.util.List;

/**
 * ParameterMetaData implemented for preparing the JDBC data provider
 */
public class FacebookAdsPreparedParameterMetaData extends BaseParameterMetaData implements ParameterMetaData {
   /**
    * Constructor
    *
    * @param parameters information about prepared parameters
    */
   public FacebookAdsPreparedParameterMetaData(List<PreparedParameter> parameters, ParameterMetaDataSource source) throws SQLException {
      // Both arguments reach the base class unchanged; the class factory is the caller shown.
      super(parameters, source);
   }
}
