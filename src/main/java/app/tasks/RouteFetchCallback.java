/*
 * Turns a location lookup result into one Location2 that is posted to the fetcher through the
 * host's settings, with this callback as the post token. Only the first loaded item's location is
 * used, and it is copied before posting.
 */
package app.tasks;

import app.core.Location2;
import app.mapview.MapViewComponent.ListenerSet.ErrorListener;
import app.route.manager.LocationInfoManager;
import app.poi.detail.PoiLocation;
import app.poi.detail.PoiLocation.PoiInfo;

import java.util.List;

public class RouteFetchCallback implements LocationInfoManager.RouteUpdateListener {

    public final RouteListenerManager host;
    public final ErrorListener fetcher;

    public RouteFetchCallback(RouteListenerManager host, ErrorListener fetcher) {
        this.host = host;
        this.fetcher = fetcher;
    }

    @Override
    public void onCompleted() {
        // A cancelled lookup reports a null location to the fetcher straight away.
        this.host.settings.postToToken(() -> this.fetcher.onError(null), this);
    }

    @Override
    public void onItemsLoaded(int i, List<PoiInfo> list) {
        // Once the host is ready, the loaded items are dropped and nothing is posted.
        if (this.host.ready) {
            return;
        }
        Location2 location = null;
        // A null or empty list, or a first item without a location, posts null; later items are
        // never examined.
        if (!(list == null || list.isEmpty())) {
            PoiLocation sigLocation = list.get(0).location;
            if (sigLocation != null) {
                location = sigLocation.copy();
            }
        }
        Location2 result = location;
        this.host.settings.postToToken(() -> this.fetcher.onError(result), this);
    }
}
