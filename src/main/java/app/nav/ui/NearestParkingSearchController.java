/*
 * Looks up one general-parking POI near a route destination and keeps listeners informed about the
 * route being shown. onRouteChanged releases map resources, forwards the destination to the
 * default map and, when parking is enabled, starts a single-result search. The first result of
 * that search is stored in mParkingLocation and then handed to the map. addListener replays the
 * current state to each new listener, and stopRouteSearch clears listeners and map elements and
 * may apply a pending route update. cancelSearch resets the shared search handle and parking
 * location, so each new search starts from cleared state.
 */
package app.nav.ui;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.taskkit.location.LocationStorageTask;
import com.obsatro.navui.taskkit.bellerio.BelleRioTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;
import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.context.AppContext;
import app.core.FuelStationWaypoint;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.Place2;
import app.core.result.PlaceResult;
import app.core.result.PoiResult;
import app.core.result.RouteRequest;
import app.core.value.ArrivalMode;
import app.core.value.RouteTask;
import app.kit.NavAppContext;
import app.map.defaultmap.SigDefaultMap;
import app.screen.NavUtils;
import app.search.model2.SearchQuery2;
import app.search3.LocationStorageHelper;
import app.util.DebugFlags;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Searches for the nearest parking around a destination and informs listeners about the current route.
 */
public class NearestParkingSearchController {

    /**
     * Route segment callback object, created with a reference to this controller.
     */
    public final CurrentRouteTask.RouteSegmentListener routeTaskListener = new ArrivalModeListener(this);
    /**
     * Copy-on-write sets let listeners be added while notifyListeners or stopRouteSearch iterate
     * over them, without a ConcurrentModificationException.
     */
    public final Set<NearestParkingListener> listeners = new CopyOnWriteArraySet<>();
    public final Set<ContextEventListener> contextListeners = new CopyOnWriteArraySet<>();
    public final HashSet<NearestParkingListener> listenerSet = new HashSet<>();

    /**
     * Handles batch results of the query started in startNearestParkingSearch. Status and
     * per-match callbacks are ignored.
     */
    public final LocationSearchTask.BatchSearchListener searchResultListener = new LocationSearchTask.BatchSearchListener() {
        @Override
        public void onBatchResults(RouteRequest searchQuery, List<PlaceResult> results) {
            if (DebugFlags.DEBUG_LOGGING) {
                String message = "onNewResults(),  searchQuery: " + searchQuery;
            }

            // Results count only while a search handle is still held and parking is enabled.
            // Results that arrive after cancelSearch, or after parking was switched off, are
            // dropped.
            if (results != null && !results.isEmpty() && mSearchRequest != null && mParkingEnabled) {
                // cancelSearch also nulls mParkingLocation, so it has to run before the first
                // result is stored, not after.
                cancelSearch();

                // The query asks for at most one result, so the first entry is the nearest
                // parking. The cast fails if a PlaceResult other than PoiResult arrives.
                mParkingLocation = ((PoiResult) results.get(0)).getPlaceFilter();
                // Requests the default map component with a consumer built around this controller.
                mAppContext.getRouteState().requestComponent(SigDefaultMap.class, new RouteSearchResultConsumer(NearestParkingSearchController.this));
            }
        }

        @Override
        public void onStatus(RouteRequest searchQuery, int matches, LocationSearchTask.SearchStatus status) {
            // Ignored
        }

        // An error leaves mSearchRequest set. The next startNearestParkingSearch clears it through
        // its own cancelSearch call.
        @Override
        public void onError(RouteRequest request, LocationSearchTask.SearchError error) {
            if (DebugFlags.DEBUG_SEARCH_ERRORS) {
                String message = "mNearestParkingSearchResultListener.onSearchError: " + error;
            }
        }

        @Override
        public void onMatch(RouteRequest searchQuery, LocationSearchTask.MatchResult item, String id, PlaceResult result) {
            // Ignored
        }
    };

    /**
     * POI-only search type set shared by every parking query.
     */
    public static final EnumSet<LocationSearchTask.SearchType> PARKING_SEARCH_TYPES = EnumSet.of(LocationSearchTask.SearchType.SEARCH_POIS);

    public final AppContext mAppContext;
    /**
     * Radius read from a theme attribute, or -1 when the attribute is missing. It is passed
     * unchanged to the query builder.
     */
    public final int mSearchRadius;
    /**
     * Non-null while a parking search runs. Results are ignored once cancelSearch sets it back to
     * null.
     */
    public LocationSearchTask.SearchHandle mSearchRequest;
    public LocationSearchTask mLocationSearchTask;
    public UpdateRouteTask mUpdateRouteTask;
    /**
     * Gates both starting a search in onRouteChanged and accepting its results.
     */
    public boolean mParkingEnabled;

    public List<Location2> mRouteLocations;

    public BelleRioTask mBelleRioTask;
    public LocationStorageTask mLocationStorageTask;
    public CurrentRouteTask mCurrentRouteTask;
    /**
     * Last arrival state and its location. addListener replays them only while mActive is set.
     */
    public ArrivalMode mCurrentRoute;
    public Location2 mCurrentRouteLocation;
    public boolean mActive;
    public boolean mSearchPending;
    public FuelStationWaypoint mParkingLocation;

    public NearestParkingSearchController(AppContext context) {
        mAppContext = context;

        // Casts the context to NavAppContext to reach the Android context for the theme lookup, so
        // any other AppContext makes the constructor throw.
        mSearchRadius = NavUtils.getAttrDataOrDefault(((NavAppContext) context).services.getContext(), R.attr.navui_poi_near_destination_search_radius, -1);
    }


    public void addListener(NearestParkingListener listener) {
        listeners.add(listener);

        // A new listener gets the current state at once: onRouteUpdated when active with both
        // route and location known, otherwise onRouteCleared.
        final boolean hasRoute = mActive && mCurrentRoute != null && mCurrentRouteLocation != null;
        if (hasRoute) {
            listener.onRouteUpdated(mCurrentRoute, mCurrentRouteLocation);
        } else {
            listener.onRouteCleared();
        }
    }

    /**
     * Null gives false.
     */
    public final boolean isReached(ArrivalMode location) {
        return location != null && location.arrivalPointProximity == ArrivalMode.ArrivalPointProximity.REACHED;
    }

    /**
     * Unlike addListener, this does not check mActive before pushing the update.
     */
    public final void notifyListeners(ArrivalMode route, Location2 routeLocation) {
        for (NearestParkingListener listener : listeners) {
            listener.onRouteUpdated(route, routeLocation);
        }
    }

    public void stopRouteSearch(boolean keepRoute) {
        // Only the first call after activation does anything, so repeated calls have no further
        // effect.
        if (mActive) {
            mActive = false;
            mSearchPending = false;

            for (NearestParkingListener listener : listeners) {
                listener.onRouteCleared();
            }

            // keepRoute picks between the map state listener and the element resetter. Route
            // resources are released in both cases.
            if (keepRoute) {
                mAppContext.getRouteState().requestComponent(SigDefaultMap.class, MapStateListener.INSTANCE);
            } else {
                mAppContext.getRouteState().requestComponent(SigDefaultMap.class, MapElementResetter.INSTANCE);
            }

            mAppContext.getRouteState().requestComponent(SigDefaultMap.class, RouteResourceReleaser.INSTANCE);
            // Stops any running parking search and drops the found parking location.
            cancelSearch();

            // Apply the pending update when the stored route is still the current one
            if (mCurrentRouteTask != null) {
                final RouteTask routeTask = mCurrentRouteTask.getRouteData();
                // Matching both the route id and the end position applies the update only when the
                // stored arrival state describes the task's current route. mUpdateRouteTask must
                // be non-null by then.
                if (routeTask != null && mCurrentRoute != null
                    && routeTask.getId() == mCurrentRoute.routeId
                    && mCurrentRoute.location.equals(routeTask.getRouteOptions().getEndLocation().getPosition())) {
                    mUpdateRouteTask.applyUpdate();
                }
            }
        }
    }

    /**
     * Releases route resources first. A null destination skips the map forwarding but still
     * reaches startNearestParkingSearch, which then only cancels.
     */
    public final void onRouteChanged(GeoPoint destination) {
        mAppContext.getRouteState().requestComponent(SigDefaultMap.class, RouteResourceReleaser.INSTANCE);

        if (destination != null) {
            mAppContext.getRouteState().requestComponent(SigDefaultMap.class, new CallbackForwarder(destination));
        }

        if (mParkingEnabled) {
            startNearestParkingSearch(destination);
        }
    }

    public final void startNearestParkingSearch(GeoPoint destination) {
        // Cancelling first clears the handle and the parking location, so a new query replaces any
        // earlier one.
        cancelSearch();

        // Builds a query for one GENERAL_PARKING POI within mSearchRadius around the destination.
        // A search task must already be set.
        if (destination != null && mParkingLocation == null && mLocationSearchTask != null && mSearchRequest == null) {
            RouteRequest.Marker2 builder = mLocationSearchTask.newSearchBuilder();
            ((SearchQuery2.SearchQueryBuilder) builder).searchTypes = PARKING_SEARCH_TYPES;
            ((SearchQuery2.SearchQueryBuilder) builder).category = Place2.PlaceCategory.GENERAL_PARKING;
            ((SearchQuery2.SearchQueryBuilder) builder).maxResults = 1;
            ((SearchQuery2.SearchQueryBuilder) builder).radius = mSearchRadius;
            RouteRequest query = ((SearchQuery2.SearchQueryBuilder) builder).build();
            // The handle is kept so results can be tied to a live search and the search can be
            // cancelled.
            mSearchRequest = mLocationSearchTask.searchAtLocation(query,
                    destination,
                    searchResultListener);
        }
    }

    public final void cancelSearch() {
        if (mSearchRequest != null) {
            mSearchRequest.cancel();
            mSearchRequest = null;
        }


        // Runs even when no search was active, so map parking resources are always released.
        mAppContext.getRouteState().requestComponent(SigDefaultMap.class, ResourceReleaser.INSTANCE);
        mParkingLocation = null;
    }

    /**
     * Called by addListener, notifyListeners and stopRouteSearch.
     */
    public interface NearestParkingListener {

        void onRouteUpdated(final ArrivalMode route, final Location2 location);

        void onRouteCleared();
    }

    public interface ContextEventListener {

        void onMessage(Context context, String message);
    }

    /**
     * Ignores its listener and the location events. Only onComplete acts, passing this adapter to
     * LocationStorageHelper.onLocationFailed.
     */
    public static class LocationStorageCallbackAdapter implements LocationStorageTask.LocationListener2 {
        public LocationStorageCallbackAdapter(LocationStorageListener listener) {
        }

        @Override
        public void onChanged(boolean added, Location2 location) {
        }

        @Override
        public void onComplete() {
            LocationStorageHelper.onLocationFailed(this);
        }

        @Override
        public void onLocationsLoaded(java.util.List<Location2> locations) {
        }
    }
}
