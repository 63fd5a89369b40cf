package app.route.poi;

import com.obsatro.navui.sigtaskkit.reflection.handlers.locationinfo.LocationInfoHandler;

import app.core.Location2;
import app.location.lookup.LocationQueries;
import app.location.lookup.LocationQueries2;
import app.poi.detail.SigLocation;
import app.route.manager.LocationInfoManager;
import app.task.listener.PositionListener;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

/** Requests location info for a query and keeps copies of the returned locations. */
public class PoiSearchController<T extends SigLocation>
        implements LocationInfoManager.RouteSegmentCallback,
        PositionListener.PositionCallback, LocationInfoManager.RouteObserverL {

    public final PositionListener scheduler;
    public final PoiRepository repository;
    public final LocationQueries.LocationInfoQuery settings;
    public PositionListener.SubscriptionOptions callback;
    public Source<T> loader;
    public boolean requestPending;
    public boolean ignoreUpdate;
    public boolean hasCachedResults;
    /** Lock object. */
    public final Object lock = new Object();
    public boolean refreshPending;
    // Cache of the last received results
    public List<T> items = Collections.emptyList();

    // Marks a request as pending and hands the subscription to the scheduler.
    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (DebugFlags.DEBUG_LOGGING) {
            }
            // The pending flag is set under the same lock cancelPending reads, so a cancel never
            // misses a request being scheduled.
            synchronized (lock) {
                requestPending = true;
                scheduler.createSubscription(callback);
            }
        }
    };

    /**
     * Initializes a new instance of the PoiSearchController class.
     *
     * @param scheduler      the scheduler
     * @param repository     the repository
     * @param settings the query info
     */
    public PoiSearchController(PositionListener scheduler,
                               PoiRepository repository,
                               LocationQueries.LocationInfoQuery settings
                               ) {
        this.scheduler = scheduler;
        this.repository = repository;
        this.settings = settings;
    }

    /**
     * Executes position.
     *
     * @param reqId the req id
     */
    @Override
    public void onPosition(int reqId) {
        if (reqId == settings.tableId) {
            if (DebugFlags.DEBUG_UI) {

            }
        }
    }

    /**
     * Requests the pois again when the query with the given id reports an error.
     *
     * @param reqId the req id
     */
    @Override
    public void onError(int reqId) {
        // An error re-runs the whole request. requestPois cancels and clears first.
        if (reqId == settings.tableId) {
            requestPois();
        }
    }

    // Replaces the current contents with an empty list.
    public final void clearItems() {
        synchronized (lock) {
            if (DebugFlags.DEBUG_LOGGING) {
            }

            // Each cached item is removed from the repository before the list reference is
            // replaced.
            for (T poi : items) {
                repository.removeItem(poi);
            }
            items = Collections.emptyList();
            this.hasCachedResults = false;
        }
    }

    /**
     * Copies the given locations into items.
     */
    public final <U extends Location2> List<T> toItems(List<U> locations) {
        final List<T> list = new ArrayList<>(locations.size());
        for (U location : locations) {
            // Unchecked cast. If copy() does not return a T, the failure shows up later where
            // elements are read as T.
            final T item = (T) location.copy();
            list.add(item);
        }
        return list;
    }

    /**
     * Executes the cancel operation.
     */
    public void cancelPending() {
        // clearItems locks the same object again. Java monitors are reentrant, so this does not
        // block.
        synchronized (lock) {
            if (requestPending) {
                if (DebugFlags.DEBUG_UI) {
                }

                ignoreUpdate = true;
            }
            clearItems();
        }
    }

    /** Called when results are delivered. */
    @Override
    public void onSegmentsLoaded(int reqId, List<Location2> results) {
        // Ignore results coming from a cancelled query
        synchronized (lock) {
            // Old items leave the repository first, so a dropped or ignored batch leaves nothing
            // cached from the earlier request.
            clearItems();
            // A batch with at least settings.pageSize entries is dropped whole. With pageSize
            // 50, a batch of 50 leaves items empty and hasCachedResults false.
            final boolean exceeded = results.size() >= (settings.pageSize);
            if (DebugFlags.DEBUG_UI && exceeded) {

            }
            if (!exceeded) {
                if (DebugFlags.DEBUG_LOGGING) {
                }

                // ignoreUpdate is set by cancelPending while a request is pending. The next
                // delivered batch is then discarded once.
                if (!ignoreUpdate) {
                    items = toItems(results);
                    hasCachedResults = true;
                }
            }
            // Both flags reset on every delivery, accepted or not, so the batch after this one is
            // handled normally.
            ignoreUpdate = false;
            requestPending = false;
        }
    }

    /**
     * Executes the request pois operation.
     */
    public void requestPois() {
        // Cancelling first marks any batch still in flight as ignored, so it can't mix with
        // results of this request.
        cancelPending();
        // loader must be set before requesting. A loader that is not a QueryCreator fails here with
        // ClassCastException.
        Objects.requireNonNull((LocationQueries2.QueryCreator) loader);

        LocationQueries.QueryInfoBuilder options = new LocationQueries.QueryInfoBuilder();
        options.tableId = settings.tableId;
        // The query asks for as many results as its row count (a uint8) holds, while onResults
        // keeps only batches smaller than settings.pageSize.
        options.pageSize = 255;

        EnumSet<LocationInfoHandler.LocationInfoField> attributes = EnumSet.<LocationInfoHandler.LocationInfoField>of(
                LocationInfoHandler.LocationInfoField.NAME);

        options.attributes = attributes;
        LocationQueries.PolicyBuilder policy = new LocationQueries.DefaultPolicyBuilder();
        // One callback serves as query policy and completion listener. It carries
        // settings.tableId, which onPosition and onError match against.
        LocationQueries2.SearchCountCallback callback = new LocationQueries2.SearchCountCallback(
                settings.tableId, this);
        LocationQueries.LocationInfoQuery valOptions = new LocationQueries.LocationInfoQuery(options);
        policy.queryInfo = valOptions;
        policy.queryPolicy = callback;
        policy.completeListener = callback;
        LocationQueries.PolicyLocationInfoQuery query = new LocationQueries.PolicyLocationInfoQuery(policy);

        scheduler.createSubscription(query
        );
    }

    /**
     * The loader.
     *
     * @param <U> the u type parameter
     */
    public interface Source<U extends SigLocation> {
    }

}
