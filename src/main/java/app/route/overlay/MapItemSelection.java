/*
 * MapItem subtype with an empty body that adds no members.
 */
package app.route.overlay;

public interface MapItemSelection extends MapItem {
}
