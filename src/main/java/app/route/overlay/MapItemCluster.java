/*
 * MapItem subtype that adds no members of its own.
 */
package app.route.overlay;

public interface MapItemCluster extends MapItem {

}
