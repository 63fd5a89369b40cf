/*
 * Runnable that filters the stored items with LocationQueries2.filterLocations and passes the
 * result to the listener under its request id, then releases the items. It uses the reference
 * point, mode, text and limit, with the boolean switch fixed to false.
 */
package app.location.lookup;

import app.core.GeoPoint;
import app.guidance.instruction.WelneNixMapper;
import app.route.manager.LocationInfoManager;

import java.util.List;

public final class ResultNotifier implements Runnable {
    public final LocationInfoManager.RouteSegmentListener callback;
    public final List items;
    public final int requestId;
    public final GeoPoint request;
    public final int mode;
    public final String text;
    public final int limit;

    public ResultNotifier(LocationInfoManager.RouteSegmentListener callback, int requestId, GeoPoint request, int mode, String text, int limit, List items) {
        this.callback = callback;
        this.requestId = requestId;
        this.request = request;
        this.mode = mode;
        this.text = text;
        this.limit = limit;
        this.items = items;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // This matches a FullResultNotifier built with enabled set to false. The items are
        // released only after the listener returns.
        this.callback.onPointsLoaded(this.requestId, LocationQueries2.filterLocations(this.request, this.mode, this.text, false, this.limit, this.items));
        WelneNixMapper.releaseAll(this.items);
    }
}
