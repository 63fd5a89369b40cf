/*
 * Contract for marker styles: matches decides whether a style handles a marker, and apply fills
 * the builder and passes it to the callback.
 */
package app.map.markers.icon;

import com.obsatro.welnenix.map.MarkerBuilder;

import app.map.marker.CustomMapLayer;
import app.map.marker.CustomMapMarker;

public interface MarkerStyle {

     boolean matches(CustomMapMarker customMapMarker);

     void apply(CustomMapMarker customMapMarker, MarkerBuilder markerBuilder,
               CustomMapLayer.Callback2<MarkerBuilder> onDataReadyListener);
}
