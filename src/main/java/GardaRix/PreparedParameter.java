package GardaRix;

/**
 * The value of one ? of a statement, once set.
 */
public class PreparedParameter {
   public Object value;
   public boolean isSet = false;
}
