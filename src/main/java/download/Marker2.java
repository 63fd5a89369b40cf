/*
 * Empty marker interface; implementing it adds no methods or behaviour.
 */
package download;

public interface Marker2 {
}
