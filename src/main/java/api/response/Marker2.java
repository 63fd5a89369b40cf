/*
 * An empty interface that types implement without gaining any methods.
 */
package api.response;

public interface Marker2 {
}
