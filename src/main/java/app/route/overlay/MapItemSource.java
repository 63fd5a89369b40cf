/*
 * MapItem subtype that adds no members to MapItem.
 */
package app.route.overlay;

public interface MapItemSource extends MapItem {

}
