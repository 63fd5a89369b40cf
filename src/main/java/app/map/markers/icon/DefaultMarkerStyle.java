/*
 * Abstract style whose matches accepts every non-null marker, so subclasses need to supply only
 * apply.
 */
package app.map.markers.icon;

import app.map.marker.CustomMapMarker;

public abstract class DefaultMarkerStyle implements MarkerStyle {

    @Override
    public boolean matches(CustomMapMarker customMapMarker) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(customMapMarker, "customMapMarker");
        return true;
    }
}
