/*
 * Pairs a location search manager with a location info manager and supplies the search callback
 * that turns a search outcome into a location for a Single emitter. The first search result wins.
 * With no results, the coordinate is looked up through the info manager. An empty lookup or a
 * search error falls back to a location built from the searched coordinate itself.
 */
package app.route.manager;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.GeoPoint;
import app.core.Location2;
import app.core.result.PlaceResult;
import app.core.result.RouteRequest;
import app.navigation.sigadas.SigCoordinatesLocation;

import java.util.List;

public final class ScreenBase {
    public final LocationSearchManagerInterface searchManager;
    public final LocationInfoManager locationInfoManager;

    public ScreenBase(LocationSearchManagerInterface searchManager, LocationInfoManager locationInfoManager) {
        this.searchManager = searchManager;
        this.locationInfoManager = locationInfoManager;
    }

    public static final class LocationSearchCallback implements LocationSearchManagerInterface.SearchListener {
        public final io.reactivex.SingleEmitter<Location2> emitter;
        public final LocationInfoManager locationInfoManager;
        public final GeoPoint searchCoordinate;

        public LocationSearchCallback(LocationInfoManager locationInfoManager,
                                      io.reactivex.SingleEmitter<Location2> emitter, GeoPoint searchCoordinate) {
            this.locationInfoManager = locationInfoManager;
            this.emitter = emitter;
            this.searchCoordinate = searchCoordinate;
        }

        /**
         * Status, match and handle events are ignored; only results and errors lead to the emitter
         * being called.
         */
        @Override
        public void onStatus(RouteRequest search, int stateCode, LocationSearchTask.SearchStatus code) {
        }

        @Override
        public void onMatch(RouteRequest search, LocationSearchTask.MatchResult informationType, String information, PlaceResult place) {
        }

        @Override
        public void onResults(RouteRequest search, List<PlaceResult> results) {
            // A disposed emitter means no one is waiting for the value any more, so the results
            // are dropped rather than emitted.
            if (emitter.isDisposed()) {
                return;
            }
            if (results != null && !results.isEmpty()) {
                PlaceResult place2 = results.get(0);
                // Only the first result is used, and its position source goes through copy()
                // before it is emitted.
                Location2 location = place2.getPositionSource().copy();
                emitter.onSuccess(location);
                return;
            }

            // No search result: look up locations at the coordinate, else emit the bare coordinate.
            locationInfoManager.validateRoute(searchCoordinate, new LocationInfoManager.TrackListener(){

                @Override
                public final void onLocations(List<Location2> locations) {
                    // An empty lookup falls back to the searched coordinate, the same value a
                    // search error produces.
                    if (locations.isEmpty()) {
                        LocationSearchCallback.this.emitter.onSuccess(new SigCoordinatesLocation(LocationSearchCallback.this.searchCoordinate));
                    } else {
                        io.reactivex.SingleEmitter<Location2> emitter = LocationSearchCallback.this.emitter;
                        emitter.onSuccess(kotlin.collections.CollectionsKt.first(locations).copy());
                    }
                }
            });
        }

        @Override
        public void onError(RouteRequest search, LocationSearchTask.SearchError error) {
            if (emitter.isDisposed()) {
                return;
            }
            // Errors never reach the Single's error channel; in this method the caller receives
            // the searched coordinate as a location instead.
            emitter.onSuccess(new SigCoordinatesLocation(searchCoordinate));
        }

        @Override
        public void onHandle(RouteRequest search, LocationSearchTask.SearchHandle searchHandle) {
        }

    }
}
