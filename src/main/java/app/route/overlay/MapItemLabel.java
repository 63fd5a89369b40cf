/*
 * MapItem subtype with no members added to the base contract.
 */
package app.route.overlay;

public interface MapItemLabel extends MapItem {

}
