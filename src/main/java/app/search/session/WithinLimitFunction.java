/*
 * Kotlin predicate that keeps results whose waypoint distance is not negative and is below the
 * route listener's lastDistance. With lastDistance 5000, a result at 4999 passes, while one at -1
 * or at 5000 does not.
 */
package app.search.session;

import app.core.FuelStationWaypoint;
import app.core.result.PoiResult;

public final class WithinLimitFunction implements kotlin.jvm.functions.Function1 {

    public final PoiSearchController.RouteChangeListener listener;

    public WithinLimitFunction(PoiSearchController.RouteChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object obj) {
        PoiSearchController.RouteChangeListener listener = this.listener;
        PoiResult result = (PoiResult) obj;
        int priority = ((FuelStationWaypoint) result.getPositionSource()).getDistance();
        return priority > -1 && priority < listener.lastDistance;
    }

}
