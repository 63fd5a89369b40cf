package app.tasks;

import app.core.Location2;
import app.lookup.request.callback.LocationFetcher;
import app.route.manager.LocationInfoManager;
import app.poi.detail.SigLocation;
import app.tasks.poi.search.PoiInfo;

import java.util.List;

/**
 * Turns route segment results into a single location for a fetcher, delivered through the settings
 * poster.
 */
public class RouteFetchCallback implements LocationInfoManager.RouteUpdateListener {

    public final RouteListenerManager host;
    public final LocationFetcher fetcher;

    public RouteFetchCallback(RouteListenerManager host, LocationFetcher fetcher) {
        this.host = host;
        this.fetcher = fetcher;
    }

    @Override
    public void onCompleted() {
        // A cancelled lookup reports a null location to the fetcher straight away.
        this.host.settings.post(() -> this.fetcher.fetch(null), this);
    }

    @Override
    public void onItemsLoaded(int i, List<PoiInfo> list) {
        if (this.host.ready) {
            return;
        }
        Location2 location = null;
        // Only the first entry's location is used; a null or empty list, or a null location, gives
        // null.
        if (!(list == null || list.isEmpty())) {
            SigLocation sigLocation = list.get(0).location;
            if (sigLocation != null) {
                // A copy is handed over, so the fetcher does not share state with the entry in the
                // list.
                location = sigLocation.copy();
            }
        }
        Location2 result = location;
        this.host.settings.post(() -> this.fetcher.fetch(result), this);
    }
}
