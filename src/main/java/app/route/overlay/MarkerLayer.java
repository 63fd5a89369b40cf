/*
 * Contract for a marker layer: adding markers one at a time or in bulk with their coordinates,
 * adding lines that return a Removable, visibility, membership and removal queries, level setting,
 * and refresh and update.
 */
package app.route.overlay;

import app.core.GeoPoint;

import java.util.List;

public interface MarkerLayer {

    void addMarker(GeoPoint coordinate, MarkerItem item, boolean clustered);

    Removable addLine(final GeoPoint from, final GeoPoint to, Removable.Callback2 listener);

    void clear();

    void hide();

    void show();

    boolean isEmpty();

    boolean isVisible();

    boolean containsMarker(MarkerItem marker);

    boolean removeMarker(MarkerItem marker);

    void setLevel(int level);

    void setMarkers(final List<GeoPoint> coordinates, final List<MarkerItem> markers);

    void refresh();

    void update();
}
