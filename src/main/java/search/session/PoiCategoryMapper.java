package search.session;

import app.core.FuelStationWaypoint;
import app.core.Place2;
import app.core.result.RouteRequest;
import app.location.cache.ErrorToEmpty;
import app.location.cache.LocationDependencies;
import app.route.manager.LocationInfoManager;

import io.reactivex.functions.Function;

/**
 * Maps a POI to a stream of its vehicle profile data, choosing the request from its category and
 * the settings.
 */
final class PoiCategoryMapper implements Function<FuelStationWaypoint, io.reactivex.Observable<LocationInfoManager.VehicleProfileParams>> {
    private final LocationSearchSession session;

    public PoiCategoryMapper(final LocationSearchSession session) {
        this.session = session;
    }

    @Override
    public final io.reactivex.Observable<LocationInfoManager.VehicleProfileParams> apply(final FuelStationWaypoint waypoint) {
        LocationDependencies dependencies = session.resultFilter;
        RouteRequest query = session.searchTask.getLocation();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(query, "query");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(waypoint, "poi");
        Place2 category = waypoint.getTimes();
        // A POI without a category gets a null type, which falls through to the empty request.
        Place2.PlaceCategory type = category != null ? category.getCategory() : null;
        io.reactivex.Maybe profileRequest;
        // The live profile request (petrol stations included, under their own live-service flag)
        // wins over the petrol-station details request when both apply.
        if (dependencies.settingsManager.isLivePoiServiceEnabled(type)) {
            profileRequest = dependencies.locationInfoManager.observeRoutes(query, waypoint);
        } else if (type == Place2.PlaceCategory.PETROL_STATION && dependencies.settingsManager.isFilterPetrolStations()) {
            profileRequest = dependencies.locationInfoManager.observeProfile(waypoint);
        } else {
            // No request applies, so an empty result is used and this POI contributes nothing.
            profileRequest = io.reactivex.Maybe.empty();
        }
        // turn the single request into a stream
        io.reactivex.Observable observable = profileRequest.toObservable();
        // A failed request ends as empty instead of erroring, so one POI cannot stop the others.
        return observable.onErrorResumeNext(ErrorToEmpty.INSTANCE);
    }
}
