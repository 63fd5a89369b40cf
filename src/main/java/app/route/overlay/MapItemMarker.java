/*
 * MapItem subtype that adds no methods or nested types.
 */
package app.route.overlay;

public interface MapItemMarker extends MapItem {

}
