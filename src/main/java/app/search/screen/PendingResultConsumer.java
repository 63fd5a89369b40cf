/*
 * Shared consumer that casts its value to SigDefaultMap and then calls activate on the map's
 * redrawn destination pin marker.
 */
package app.search.screen;

import app.data.ValueConsumer;
import app.route.overlay.MarkerItem;
import app.route.overlay.MarkerLayer;
import app.map.defaultmap.SigDefaultMap;

public final class PendingResultConsumer implements ValueConsumer {
  public static final PendingResultConsumer INSTANCE = new PendingResultConsumer();

  @Override
  public final void accept(Object o) {
    SigDefaultMap sigDefaultMap = (SigDefaultMap) o;
    MarkerLayer markerLayer = sigDefaultMap.destinationLayer;
    MarkerItem markerItem = sigDefaultMap.redrawnDestinationPin;
    // The pin is read before any check, so a null pin throws here before activation.
    if (markerItem.isHighlighted()) {
      markerLayer.containsMarker(markerItem);
    }
    markerItem.activate();
  }
}
