/*
 * A data provider for Avro sources that differs from its base only in switching its config to
 * binary format.
 */
package GardaRix;

public class AvroDataSource extends DataProviderBase {
   public AvroDataSource(ConnectionSettings settings) {
      super(settings);
   }

   /**
    * Matches any non-empty connection string that contains "avro" in any letter case; null or
    * empty strings return false.
    */
   public static boolean isAvroSource(String connStr) {
      return !CoreUtil.isNullOrEmpty(connStr) && (CoreUtil.containsIgnoreCase(connStr, "avro") || CoreUtil.containsIgnoreCase(connStr, "cdata.jdbc.avro.AvroDriver"));
   }

   @Override
   public ProviderConfig createConfig() {
      ProviderConfig config = super.createConfig();
      config.binaryFormat = true;
      return config;
   }
}
