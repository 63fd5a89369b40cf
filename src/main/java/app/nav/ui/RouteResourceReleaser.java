/*
 * Follows the same steps as ResourceReleaser, but for the map's redrawn destination pin. If the
 * pin is highlighted, containsMarker is called on the destination layer with it, and the pin is
 * then activated.
 */
package app.nav.ui;

import app.data.ValueConsumer;
import app.route.overlay.MarkerItem;
import app.route.overlay.MarkerLayer;
import app.map.defaultmap.SigDefaultMap;

/**
 * Consumer that release the route marker resources.
 */
public final class RouteResourceReleaser implements ValueConsumer {

  public static final RouteResourceReleaser INSTANCE = new RouteResourceReleaser();

  @Override
  public final void accept(Object o) {
    SigDefaultMap map = (SigDefaultMap) o;
    MarkerLayer layer = map.destinationLayer;
    // This path has no null check, so the pin must be set before this consumer runs or a
    // NullPointerException follows.
    MarkerItem mapMarker = map.redrawnDestinationPin;
    if (mapMarker.isHighlighted()) {
      layer.containsMarker(mapMarker);
    }
    mapMarker.activate();
  }
}
