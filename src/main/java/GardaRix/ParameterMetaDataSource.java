package GardaRix;

/**
 * Tells what each ? of a statement stands for.
 */
public interface ParameterMetaDataSource {
   String getParameterName(int index);
}
