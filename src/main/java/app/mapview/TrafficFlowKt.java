/*
 * Turns a TrafficFlowSource into a marker layer through MapLayerController, with place source
 * CUSTOM.
 */
package app.mapview;

import app.map.v2.MapLayerController;
import app.route.overlay.MarkerLayer;

public final class TrafficFlowKt {
  public static MarkerLayer showTrafficFlow(TrafficFlowSource trafficFlowSource, boolean enable) {
    PlaceSource placeSource = PlaceSource.CUSTOM;
    // Throws ClassCastException unless the source is also a MapLayerController.
    return ((MapLayerController) trafficFlowSource).createLayerForType(enable, placeSource);
  }
}
