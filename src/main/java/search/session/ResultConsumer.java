/*
 * Rx consumer that writes a fetched profile into the cached POI result with the same id as the
 * paired waypoint.
 */
package search.session;

import android.util.Pair;

import app.core.FuelStationWaypoint;
import app.poi.detail.PoiLocation;
import app.location.cache.ItemCache;
import app.route.manager.LocationInfoManager;
import app.screen.NavUtils;
import app.search.model2.PoiSearchResult;

import io.reactivex.functions.Consumer;

final class ResultConsumer implements Consumer<Pair<FuelStationWaypoint, LocationInfoManager.VehicleProfileParams>> {
    private final LocationSearchSession session;

    public ResultConsumer(final LocationSearchSession session) {
        this.session = session;
    }

    @Override
    public final void accept(final Pair<FuelStationWaypoint, LocationInfoManager.VehicleProfileParams> pair) {
        ItemCache cache = session.resultCache;
        long id = pair.first.getId();
        LocationInfoManager.VehicleProfileParams params = pair.second;
        // Held under the cache monitor, the same one subscribeResults and SearchCompleteAction use
        // for snapshots; pairs whose profiles, fuel details, fuel type and vehicle types are all
        // empty change nothing.
        synchronized (cache) {
            // profiles without any data are skipped
            if (!(params.profiles == null && NavUtils.isEmptyCollection(params.fuelDetails)
                    && params.fuelType == null && NavUtils.isEmptyCollection(params.vehicleTypes))) {
                PoiSearchResult result = cache.itemsById.get(id);
                // The id may be missing if the cache was flushed meanwhile; such pairs are
                // ignored.
                if (result != null) {
                    // PoiLocation results take the extended update, all others the plain one.
                    if (result.location instanceof PoiLocation) {
                        cache.applyDetailsToExtended(result, params);
                    } else {
                        cache.applyDetailsToPlain(result, params);
                    }
                }
            }
        }
    }
}
