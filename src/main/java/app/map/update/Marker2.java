/*
 * Marker interface that adds no members to app.mapupdate.UpdateMarker.
 */
package app.map.update;

public interface Marker2 extends app.mapupdate.UpdateMarker {
}
