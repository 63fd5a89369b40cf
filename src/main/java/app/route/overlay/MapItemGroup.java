/*
 * MapItem subtype that declares nothing beyond MapItem itself.
 */
package app.route.overlay;

public interface MapItemGroup extends MapItem {

}
