/*
 * An Operation subtype that adds no methods, used by InterruptCallback.
 */
package GardaRix;

public interface InterruptibleOperation extends Operation {
}
