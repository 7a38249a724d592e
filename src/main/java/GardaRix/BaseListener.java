package GardaRix;

/**
 * Common parent of the listener interfaces.
 */
public interface BaseListener {
}
