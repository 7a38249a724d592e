/*
 * Holds one option, binaryFormat, which is false unless set.
 */
package GardaRix;

public class ProviderConfig {
   public boolean binaryFormat = false;
}
