package app.nav.ui;

import app.core.Location2;
import app.data.ValueConsumer;
import app.map.defaultmap.MapElement;

/**
 * Hands the element of a filled map context popup to the pending route planning controller, which
 * starts its ETA and parking lookups.
 */
public final class RouteResultListener implements ValueConsumer<RoutePlanningController> {
    public final MapElement mapElement;
    public final Location2 location;

    public RouteResultListener(final MapElement mapElement, final Location2 location) {
        this.mapElement = mapElement;
        this.location = location;
    }

    @Override
    public void accept(final RoutePlanningController controller) {
        controller.requestEstimate(mapElement, location);
    }
}
