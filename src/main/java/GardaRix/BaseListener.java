/*
 * Marker interface with no members; implementing it adds no behavior.
 */
package GardaRix;

public interface BaseListener {
}
