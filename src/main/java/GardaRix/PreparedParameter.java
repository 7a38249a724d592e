/*
 * A parameter value with a separate flag telling whether it was set.
 */
package GardaRix;

public class PreparedParameter {
   public Object value;
   public boolean isSet = false;
}
