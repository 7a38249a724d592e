/*
 * Gives the name of the parameter at an index.
 */
package GardaRix;

public interface ParameterMetaDataSource {
   String getParameterName(int index);
}
