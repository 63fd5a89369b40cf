/*
 * Declares an empty marker interface with no methods of its own.
 */
package app.core.marker;

public interface Marker2 {
}
