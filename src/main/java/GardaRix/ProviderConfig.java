package GardaRix;

/**
 * How a data provider exchanges data.
 */
public class ProviderConfig {
   public boolean binaryFormat = false;
}
