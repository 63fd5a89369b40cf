/*
 * MapItem subtype that declares nothing beyond the MapItem members.
 */
package app.route.overlay;

public interface MapItemOverlay extends MapItem {

}
