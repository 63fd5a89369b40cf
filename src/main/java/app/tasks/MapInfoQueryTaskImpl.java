/*
 * Task that answers three kinds of map-info queries through the RouteRequestCallbacks manager it
 * fetches from the task registry at construction. Each query wraps the caller's listener in a
 * callback object, passes that object to addCallback, and then hands it to the query service. When
 * the service calls onResult, the callback creates one event per listener it holds and gives each
 * to notifyListener. Each event's execute first calls removeCallback with the owning callback and
 * then passes the results to its listener. The three callback and event pairs differ in the
 * listener method they call, and the search variant also hands the queried point back.
 */
package app.tasks;

import com.obsatro.navui.taskkit.mapinfo.MapInfoQueryTask;

import app.core.GeoPoint;
import app.core.ListenerSet;
import app.map.update.Product;
import app.map.update.RegionProductId;
import app.core.value.RouteTask;
import app.route.manager.RouteRequestCallbacks;
import app.map.events.MapManagerCoordinator;

import java.util.List;

public class MapInfoQueryTaskImpl extends BaseTask implements MapInfoQueryTask {

    public final RouteRequestCallbacks queryService;

    public MapInfoQueryTaskImpl(TaskContext context) {
        super(context);
        // The registry is cast to MapManagerCoordinator, so a registry of another type fails here
        // with ClassCastException.
        queryService = ((MapManagerCoordinator) context.taskRegistry).getManager(RouteRequestCallbacks.class);
    }

    /**
     * Nothing to set up, because the query service is already obtained in the constructor.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void queryMapInfo(final List<RegionProductId> regionIds, final MapInfoListener listener) {
        final MapInfoListCallback callback = new MapInfoListCallback(listener, null);
        // Registering before the request is sent means the callback is already tracked if the
        // service answers at once.
        addCallback(callback);
        queryService.requestRouteList(regionIds, callback);
    }

    @Override
    public void queryMapInfoDetails(final RouteTask route, final int type, final MapInfoResultListener listener) {
        final MapInfoCallback callback = new MapInfoCallback(listener);
        addCallback(callback);
        // The type value goes to the service unchanged.
        queryService.requestRoute(route, type, callback);
    }

    @Override
    public void queryMapInfoByName(final GeoPoint place, final MapInfoQueryListener listener) {
        final MapInfoSearchCallback callback = new MapInfoSearchCallback(place, listener);
        addCallback(callback);
        queryService.requestRouteInfo(place, callback);
    }

    public final class MapInfoSearchCallback extends ListenerHolder<MapInfoQueryListener>
            implements RouteRequestCallbacks.RouteResultCallback {

        /**
         * The point the query was made for, returned to each listener together with the results.
         */
        public final GeoPoint regionId;

        public MapInfoSearchCallback(GeoPoint regionId, MapInfoQueryListener listener) {
            super(listener);
            this.regionId = regionId;
        }

        @Override
        public void onResult(final List<Product> results) {
            // One event per listener in the holder, all sharing the same results list and owner.
            for (final MapInfoQueryListener listener : listeners) {
                notifyListener(new MapInfoSearchRunnable(listeners, listener, this, regionId, results));
            }
        }
    }

    public final class MapInfoSearchRunnable extends ListenerSet.ListenerEvent<MapInfoQueryListener> {
        public final List<Product> results;

        public final Callback2 owner;
        public final GeoPoint region;

        public MapInfoSearchRunnable(final ListenerSet<? extends MapInfoQueryListener> listeners,
                final MapInfoQueryListener listener, final Callback2 owner, final GeoPoint region, final List<Product> results) {
            super(listeners, listener);
            this.owner = owner;
            this.region = region;
            this.results = results;
        }

        @Override
        public void execute() {
            // Removal comes before delivery, so the owner is dropped before any listener code
            // runs. With several listeners, removeCallback is called once per event for the same
            // owner.
            removeCallback(owner);
            item.onQueryResult(region, results);
        }
    }

    /**
     * Callback for queryMapInfo. Its events deliver through onMapInfo.
     */
    public final class MapInfoListCallback extends ListenerHolder<MapInfoListener>
            implements RouteRequestCallbacks.RouteResultCallback {

        public MapInfoListCallback(final MapInfoListener listener, final AccessTag tag) {
            super(listener);
        }

        @Override
        public void onResult(final List<Product> results) {
            for (final MapInfoListener listener : listeners) {
                notifyListener(new MapInfoListRunnable(listeners, listener, this, results, null));
            }
        }
    }

    public final class MapInfoListRunnable extends ListenerSet.ListenerEvent<MapInfoListener> {
        public final List<Product> results;
        public final Callback2 owner;

        public MapInfoListRunnable(final ListenerSet<MapInfoListener> listeners,
                final MapInfoListener listener, final MapInfoListCallback owner, final List<Product> results,
                AccessTag tag) {
            super(listeners, listener);
            this.owner = owner;
            this.results = results;
        }

        @Override
        public void execute() {
            removeCallback(owner);
            item.onMapInfo(results);
        }
    }

    private static final class AccessTag {
    }

    public static final int NO_INDEX = 0;

    /**
     * Callback for queryMapInfoDetails. Its events deliver through onResults.
     */
    public final class MapInfoCallback extends ListenerHolder<MapInfoResultListener>
            implements RouteRequestCallbacks.RouteResultCallback {

        public MapInfoCallback(MapInfoResultListener listener) {
            super(listener);
        }

        @Override
        public void onResult(final List<Product> results) {
            for (final MapInfoResultListener listener : listeners) {
                notifyListener(new MapInfoCallbackRunnable(listeners, listener, this, results, null));
            }
        }
    }

    public final class MapInfoCallbackRunnable extends ListenerSet.ListenerEvent<MapInfoResultListener> {
        public final List<Product> results;
        public final Callback2 owner;

        public MapInfoCallbackRunnable(final ListenerSet<MapInfoResultListener> listeners,
                final MapInfoResultListener listener, final MapInfoCallback owner, final List<Product> results,
                AccessTag tag) {
            super(listeners, listener);
            this.owner = owner;
            this.results = results;
        }

        @Override
        public void execute() {
            removeCallback(owner);
            item.onResults(results);
        }
    }

    @Override
    public String getMscTagPrefix() {
        return "SigMapInfoQueryTask";
    }

}
