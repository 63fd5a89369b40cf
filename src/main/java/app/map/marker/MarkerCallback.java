/*
 * Callback run after a marker result that asks the owning CustomMapLayer to recompute its tiers
 * when built with relayout set; the marker passed in is cast but not otherwise used.
 */
package app.map.marker;

import java.util.Objects;

public final class MarkerCallback implements CustomMapLayer.Callback2 {
  public final CustomMapLayer owner;
  public final boolean relayout;

  @Override
  public final void onResult(Object data) {
    CustomMapLayer layer = owner;
    boolean shouldRelayout = relayout;
    CustomMapMarker mapMarker = (CustomMapMarker) data;
    Objects.requireNonNull(layer);
    if (shouldRelayout) {
      layer.updateTiers();
    }

  }

  public MarkerCallback(CustomMapLayer owner, boolean relayout) {
    this.owner = owner;
    this.relayout = relayout;
  }
}
