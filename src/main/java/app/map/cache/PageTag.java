/*
 * Declares an empty interface with a nested empty Marker2 interface; neither has members.
 */
package app.map.cache;

public interface PageTag {
    public interface Marker2 {
    }
}
