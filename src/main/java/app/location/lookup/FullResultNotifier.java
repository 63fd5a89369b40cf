/*
 * Runnable that filters raw location items and hands the result to a route segment listener, then
 * releases the items. It passes the stored reference point, flags, text, enabled switch and limit
 * to LocationQueries2.filterLocations. The result is reported under the original request id.
 */
package app.location.lookup;

import app.core.GeoPoint;
import app.guidance.instruction.WelneNixMapper;
import app.route.manager.LocationInfoManager;

import java.util.List;

public final class FullResultNotifier implements Runnable {
    public final LocationInfoManager.RouteSegmentListener callback;
    public final int flags;
    public final List items;
    public final int requestId;
    public final GeoPoint request;
    public final boolean enabled;
    public final String text;
    public final int limit;

    public FullResultNotifier(LocationInfoManager.RouteSegmentListener callback, int requestId, GeoPoint request, int flags, String text, boolean enabled, int limit, List items) {
        this.callback = callback;
        this.requestId = requestId;
        this.request = request;
        this.flags = flags;
        this.text = text;
        this.enabled = enabled;
        this.limit = limit;
        this.items = items;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.callback.onPointsLoaded(this.requestId, LocationQueries2.filterLocations(this.request, this.flags, this.text, this.enabled, this.limit, this.items));
        // Release happens only after onPointsLoaded returns, so the raw items stay usable
        // throughout the filtering and the callback.
        WelneNixMapper.releaseAll(this.items);
    }
}
