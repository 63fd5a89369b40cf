/*
 * Given a SigDefaultMap, acts on its map marker if one is set. When the marker is highlighted,
 * containsMarker is called on the destination layer with it, and the marker is then activated.
 */
package app.nav.ui;

import app.data.ValueConsumer;
import app.route.overlay.MarkerItem;
import app.route.overlay.MarkerLayer;
import app.map.defaultmap.SigDefaultMap;

/**
 * Consumer that release the map marker resources.
 */
public final class ResourceReleaser implements ValueConsumer {

  public static final ResourceReleaser INSTANCE = new ResourceReleaser();

  @Override
  public final void accept(Object o) {
    SigDefaultMap map = (SigDefaultMap) o;
    MarkerItem mapMarker = map.mapMarkers;
    // A null marker leaves the map untouched.
    if (mapMarker != null) {
      MarkerLayer layer = map.destinationLayer;
      if (mapMarker.isHighlighted()) {
        layer.containsMarker(mapMarker);
      }
      mapMarker.activate();
    }
  }
}
