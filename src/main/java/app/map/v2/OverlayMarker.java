/*
 * Declares no members, so implementing it only adds the type.
 */
package app.map.v2;

public interface OverlayMarker {
}
