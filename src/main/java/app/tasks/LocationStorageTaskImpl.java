/*
 * Implements location storage on top of a LocationInfoManager taken from the task registry. Each
 * operation starts a manager call, often on a copy of the given location, with a callback object
 * that later reports back through one of the nested collectors or runnables. Those are posted
 * through postRunnable or the context's system queue. Before calling the caller's listener, each
 * one checks the shared active flag, which execute sets and onStart clears. When the flag is set
 * the listener is skipped. importLocations chains PendingLocationRequests through one shared list
 * so that the saves run one at a time.
 */
package app.tasks;

import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.action.StartDriveToAction;
import com.obsatro.navui.sigtaskkit.managers.LocationInfoManagerImpl;
import com.obsatro.navui.taskkit.location.LocationStorageTask;

import app.action.TrackRenameAction;
import app.action2.ActionHost;
import app.core.AddressFields;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.Location2.LocationType;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.geo.model.MapPlace;
import app.guidance.instruction.WelneNixMapper;
import app.poi.detail.Address2;
import app.poi.detail.SigLocation;
import app.route.manager.LocationInfoManager;
import app.route.manager.LocationInfoManager.RouteProgressListener;
import app.route.manager.LocationInfoManager.RouteSegmentCallback;
import app.route.manager.LocationInfoManager.TrackListener;
import app.route.plan.RouteSummary;
import app.screen.NavUtils;
import app.search3.LocationStorageHelper;
import app.search3.RouteMarkType;
import support.text.StringBuilders;
import app.map.events.MapManagerCoordinator;
import app.location.lookup.LocationQueries2.FolderType;
import app.trip.suggestion.ProposedDestination2;
import app.screens.LocationStorageListener;
import app.search.screen.SuggestionLocationListener;
import app.util.Action;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.util.ThrottledRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

/** Implements {@link LocationStorageTask}. */
public class LocationStorageTaskImpl extends BaseTask implements LocationStorageTask {
    /**
     * Gathers the locations reported by validateRoute for updateLocation. Each batch is copied
     * into results and the collector posts itself, and run hands the gathered copies to the caller
     * and then deletes them. Here cancelled is the task's active flag, so it is set once execute
     * has run.
     */
    public static class ReleasingResultCollector implements TrackListener, Runnable {
        public final TaskContext context;

        public final LocationListener2 callback;

        public final AtomicBoolean cancelled;

        /**
         * Copies owned by this collector, filled by onLocations and emptied by run. If two batches
         * arrive before a posted run executes, that run delivers both and the next run delivers an
         * empty list.
         */
        public final List<Location2> results = new ArrayList<Location2>();

        public ReleasingResultCollector(final TaskContext context, final LocationListener2 callback, final AtomicBoolean cancelled) {
            this.context = context;
            this.callback = callback;
            this.cancelled = cancelled;
        }

        @Override
        public void onLocations(List<Location2> locations) {
            // A batch that arrives once the flag is set is ignored entirely: nothing is copied and
            // nothing is posted, so there is nothing to release.
            if (!this.cancelled.get()) {
                for (Location2 location : locations) {
                    // Each element is copied so that the collector owns what run later deletes;
                    // the elements of the manager's own list are never deleted here.
                    this.results.add(location.copy());
                }
                // Delivery is deferred to run on the system queue instead of calling the listener
                // from inside the manager callback.
                this.context.system.post(this);
            }
        }

        @Override
        public void run() {
            // The flag is read again because it may have been set after the post. The copies are
            // deleted either way, so the listener must not keep them past onLocationsLoaded.
            if (!this.cancelled.get()) {
                this.callback.onLocationsLoaded(this.results);
            }
            for (Location2 result : this.results) {
                result.delete();
            }
            this.results.clear();
        }
    }

    /**
     * Same as ReleasingResultCollector, except the copies are released through
     * WelneNixMapper.releaseAll instead of being deleted one by one.
     */
    public static class LocationResultCollector implements TrackListener, Runnable {
        public final TaskContext context;

        public final LocationListener2 callback;

        public final AtomicBoolean cancelled;

        public final List<Location2> results = new ArrayList<Location2>();

        public LocationResultCollector(final TaskContext context, final LocationListener2 callback, final AtomicBoolean cancelled) {
            this.context = context;
            this.callback = callback;
            this.cancelled = cancelled;
        }

        @Override
        public void onLocations(List<Location2> locations) {
            if (!this.cancelled.get()) {
                for (Location2 location : locations) {
                    this.results.add(location.copy());
                }
                this.context.system.post(this);
            }
        }

        /**
         * The flag is rechecked here for the same reason as in ReleasingResultCollector; releasing
         * and clearing happen even when delivery is skipped.
         */
        @Override
        public void run() {
            if (!this.cancelled.get()) {
                this.callback.onLocationsLoaded(this.results);
            }
            WelneNixMapper.releaseAll(this.results);
            this.results.clear();
        }
    }

    /**
     * Ends one step of an importLocations chain. It reports the outcome to its listener if it has
     * one, passes any id the manager returned to setEnabled, and then starts the next queued
     * request.
     */
    public final class CompletionHandler implements RouteProgressListener {
        public final LocationListener2 callback;

        public final List<PendingLocationRequest> pending;

        public CompletionHandler(final LocationListener2 callback, final List<PendingLocationRequest> pending) {
            this.callback = callback;
            this.pending = pending;
        }

        @Override
        public void onProgress(int callback, final Long parameter) {
            // changed is true exactly when the manager passed a non-null parameter; that same
            // value is the id given to setEnabled below.
            final boolean changed = (parameter != null);
            // Nothing is posted when there is no listener, as with importLocations, which passes
            // null, or when the task's active flag is already set. The posted runnable carries no
            // location.
            if ((this.callback != null) && !LocationStorageTaskImpl.this.active.get()) {
                LocationStorageTaskImpl.this.postRunnable(new LocationCallbackRunnable(changed,
                        null,
                        this.callback,
                        LocationStorageTaskImpl.this.active),
                        LocationStorageTaskImpl.this.activeLock);
            }
            if (parameter != null) {
                // Only a non-null id is passed back to the manager, with setEnabled(id, false).
                LocationStorageTaskImpl.this.locationManager.setEnabled(parameter, false);
            }
            // The list is shared with importLocations and with every request in it, and taking
            // index 0 after each completion runs the saves strictly in order. With three requests
            // A, B and C, importLocations runs A, A's completion runs B, B's runs C, and C's finds
            // the list empty and stops.
            if (!this.pending.isEmpty()) {
                this.pending.remove(0).execute();
            }
        }
    }

    /**
     * One deferred save queued by importLocations. execute passes its fields to updateRoute, and
     * its result handler cleans up before forwarding to the CompletionHandler.
     */
    public final class PendingLocationRequest {
        public final Location2 location;

        public final String label;

        public final String name;

        public final List<String> tags;

        public final boolean flag;

        public final Map<String, String> extras;

        public final RouteProgressListener resultHandler;

        /**
         * The name argument becomes label, and the folder argument becomes the field name, which
         * execute passes in updateRoute's folder position.
         */
        public PendingLocationRequest(final Location2 location,
                final String name,
                final String folder,
                final List<String> tags,
                final boolean flag,
                final RouteProgressListener resultHandler) {
            this.location = location;
            this.label = name;
            this.name = folder;
            // tags is always stored as null, whatever list is passed in.
            this.tags = null;
            this.flag = flag;
            // The location's properties are read once, here at queue time, not when execute runs.
            this.extras = location.getProperties();
            // Wrapping the caller's handler means each completion first runs SearchResultHandler's
            // cleanup and only then reaches the CompletionHandler.
            this.resultHandler = new SearchResultHandler(location, folder, null, resultHandler);
        }

        /**
         * The argument order matches addToStorage's updateRoute call, except that the flag comes
         * from the request, 0 replaces 1, and the stored properties replace null.
         */
        public final void execute() {
            LocationStorageTaskImpl.this.locationManager.updateRoute(this.location,
                    this.name,
                    this.label,
                    this.tags,
                    this.flag,
                    this.resultHandler,
                    0,
                    this.extras);
        }

        /**
         * Finishes one queued save. It deletes its own location copy, queries the folder with a
         * NamedRouteFilter built from itself, then forwards the progress unchanged to the next
         * handler.
         */
        public final class SearchResultHandler implements RouteProgressListener {
            public final PendingLocationRequest owner = PendingLocationRequest.this;

            public final List<String> names;

            public final RouteProgressListener next;

            public final String folder;

            public final Location2 location;

            public SearchResultHandler(final Location2 location,
                    final String folder,
                    final List<String> names,
                    final RouteProgressListener next) {
                // This is a private copy, so deleting it in onProgress leaves the request's own
                // location untouched.
                this.location = location.copy();
                this.next = next;
                this.folder = folder;
                this.names = names;
            }

            @Override
            public void onProgress(int callback, final Long parameter) {
                this.location.delete();
                NamedRouteFilter noSuchFilter = new NamedRouteFilter(this);
                // The folder query is issued before forwarding, so it is issued before the next
                // queued request runs.
                LocationStorageTaskImpl.this.locationManager.cancelRoute(this.folder, noSuchFilter, 0);
                // callback and parameter pass through unchanged, so the CompletionHandler still
                // sees the manager's id.
                this.next.onProgress(callback, parameter);
            }
        }
    }

    /**
     * One queued folder query used by addLocationListener; runSearch calls cancelRoute on its
     * folder with the callback shared by the whole queue.
     */
    public static final class SearchRequest {
        public final String folderName;

        public final RouteSegmentCallback segmentCallback;

        public SearchRequest(String arrivalDelay, final RouteSegmentCallback segmentCallback) {
            this.folderName = arrivalDelay;
            this.segmentCallback = segmentCallback;
        }

        public final void runSearch(final LocationInfoManager manager) {
            boolean debug = DebugFlags.DEBUG_UI;
            manager.cancelRoute(this.folderName, this.segmentCallback, 0);
        }
    }

    /**
     * Posted result for a single location. onChanged is called only while the active flag is
     * clear, and the location, if there is one, is deleted only in that case.
     */
    public static final class LocationCallbackRunnable implements Runnable {
        public final boolean changed;

        public final LocationListener2 callback;

        public final AtomicBoolean active;

        public final Location2 location;

        public LocationCallbackRunnable(final boolean changed,
                final Location2 location,
                final LocationListener2 callback,
                final AtomicBoolean active) {
            this.changed = changed;
            this.callback = callback;
            this.active = active;
            this.location = location;
        }

        @Override
        public void run() {
            if (!this.active.get()) {
                this.callback.onChanged(this.changed, this.location);
                if (this.location != null) {
                    location.delete();
                }
            }
        }
    }

    /**
     * Posted result for a list. The listener is called only while the active flag is clear, but
     * every element is deleted in both cases, so the listener must not keep them. findLocation
     * posts it with an empty list, for which the delete loop does nothing.
     */
    public static final class LocationListRunnable implements Runnable {
        public final LocationListener2 callback;

        public final List<Location2> results;

        public final AtomicBoolean active;

        public LocationListRunnable(final List<Location2> results,
                final LocationListener2 callback,
                final AtomicBoolean active) {
            this.results = results;
            this.callback = callback;
            this.active = active;
        }

        @Override
        public void run() {
            if (!this.active.get()) {
                this.callback.onLocationsLoaded(this.results);
            }
            for (Location2 result : this.results) {
                result.delete();
            }
        }
    }

    /**
     * Completes a rename started by TrackRenameAction (the filter passed to renameLocation): a
     * rename is recorded, a failure is shown as a toast, and the action's observers are told, with
     * the renamed location as its result.
     */
    public static final class LocationRenameRunnable implements Runnable {
        public final Location2 location;

        public final LocationFilter filter;

        public final AtomicBoolean active;

        public final boolean renamed;

        public LocationRenameRunnable(final boolean renamed,
                final Location2 location,
                final LocationFilter filter,
                final AtomicBoolean active) {
            this.location = location;
            this.filter = filter;
            this.active = active;
            this.renamed = renamed;
        }

        @Override
        public void run() {
            // The flag is read once so that the notification branch and the save-or-delete branch
            // below agree even if the flag changes meanwhile.
            boolean active = this.active.get();

            if (!active) {
                // The filter must be a TrackRenameAction, or this cast throws ClassCastException.
                TrackRenameAction controller = (TrackRenameAction) this.filter;
                if (this.renamed) {
                    if (ActionStats.loggingEnabled) {
                        ActionStats.recordEvent(AnalyticsEvent.LOCATION_RENAMED);
                    }
                } else {
                    android.content.Context androidContext = controller.appContext.getSystemPort().getContext();
                    String message = androidContext.getString(R.string.navui_unable_add_places);
                    android.widget.Toast.makeText(androidContext, message, android.widget.Toast.LENGTH_LONG).show();
                }
                // The renamed location is the action's result only while its observers are told.
                controller.endLoc = this.location;
                controller.notifyObservers();
                controller.endLoc = null;
            }

            // A location that was not reported, because the task became active, is saved instead
            // of deleted; a reported one is deleted after the observers have seen it.
            if (this.location != null)
            {
                if (active)
                    this.location.save();
                else
                    this.location.delete();
            }
        }
    }

    /**
     * Hands the location resolved by deleteLocation to MyPlacesListScreen, which opens its preview. The location is deleted whether or
     * not the report is made.
     */
    public static final class LocationDeletedRunnable implements Runnable {
        public final Location2 location;

        public final LocationSearchOptions callback;

        public final AtomicBoolean active;

        public LocationDeletedRunnable(final Location2 location,
                final LocationSearchOptions callback,
                final AtomicBoolean active) {
            this.location = location;
            this.callback = callback;
            this.active = active;
        }

        @Override
        public void run() {
            if (!this.active.get()) {
                // The callback must be a LocationStorageListener, or this cast throws
                // ClassCastException.
                LocationStorageListener handler = (LocationStorageListener) this.callback;
                handler.owner.startLocationPreview(this.location, handler.locationGraph, handler.storageKey);
            }
            this.location.delete();
        }
    }

    /**
     * Kept for the collectors, which post through its system queue.
     */
    public final TaskContext context7;

    public final LocationInfoManager locationManager;

    /**
     * Set by execute and cleared by onStart. The collectors and runnables here receive it and
     * check it before reporting to a listener.
     */
    public final AtomicBoolean active = new AtomicBoolean();

    /**
     * The same object as active, passed to postRunnable with each runnable it posts.
     */
    public final Object activeLock = this.active;

    public LocationStorageTaskImpl(TaskContext context) {
        super(context);
        this.context7 = context;
        // The registry must be a MapManagerCoordinator; the manager is fetched once, at
        // construction.
        this.locationManager = ((MapManagerCoordinator) context.taskRegistry).getManager(LocationInfoManager.class);
    }

    /**
     * Stores a location in a folder. A SigLocation goes straight to updateRoute with true and 1.
     * Any other location is first checked by position through validateRoute, and RouteCalcCallback
     * carries the remaining arguments on.
     */
    public final void addToStorage(Location2 location,
            String folder,
            String name,
            List<String> tags,
            RouteProgressListener resultHandler) {
        if (location instanceof SigLocation) {
            this.locationManager.updateRoute(location, folder, name, tags, true, resultHandler, 1, null);
        } else {
            this.locationManager.validateRoute(location.getPosition(),
                    new RouteCalcCallback(this, location, folder, name, tags, resultHandler));
        }
    }

    @Override
    public void addLocation(final Location2 location,
            final String folder,
            final String name,
            final List<String> tags,
            final LocationListener2 callback) {
        // A null location or null name throws before anything is copied.
        if (location == null) {
            throw new IllegalArgumentException("location must not be null");
        }
        if (name == null) {
            throw new IllegalArgumentException("name must not be null");
        }
        // This call's chain owns the copy: SaveResultHandler receives it, and the duplicate branch
        // below deletes it.
        final Location2 copy = location.copy();
        final RouteProgressListener resultHandler = new SaveResultHandler(this, copy, callback, folder);
        // Home and Work skip the duplicate-name check and are stored directly. The comparison is
        // exact, so "/home/" takes the checked path.
        if ("/Home/".equals(folder) || "/Work/".equals(folder)) {
            addToStorage(copy, folder, name, null, resultHandler);
        } else {
            // findLocation queries only folders that match a FolderType name. For any other folder
            // it posts an empty list, so add2preset stays true and the location is stored.
            findLocation(folder, new LocationListener2() {
                @Override
                public void onChanged(boolean changed, Location2 location) {
                    LocationStorageHelper.onLocationFound(this, changed, location);
                }

                @Override
                public void onComplete() {
                    LocationStorageHelper.onLocationFailed(this);
                }

                @Override
                public void onLocationsLoaded(List<Location2> results) {
                    boolean add2preset = true;
                    for (Location2 location : results) {
                        // Names are compared ignoring case: adding "gym" to a folder that already
                        // holds "Gym" calls onComplete, deletes the copy and stores nothing.
                        if (name.equalsIgnoreCase(location.getName())) {
                            boolean debug = DebugFlags.DEBUG_UI;

                            callback.onComplete();
                            copy.delete();
                            add2preset = false;
                            break;

                        }
                    }
                    // Reached with add2preset still true when no loaded name matched, including
                    // when the list was empty.
                    if (add2preset) {
                        boolean debug = DebugFlags.DEBUG_UI;
                        addToStorage(copy, folder, name, null, resultHandler);
                    }
                }
            });
        }
    }

    /**
     * Queues one SearchRequest per FolderType except POIS, all sharing a single
     * LocationQueryCallback that also holds the results list and the queue. Only the head of the
     * queue is run here. There must be at least one folder type besides POIS for poll to return a
     * request.
     */
    @Override
    public void addLocationListener(LocationListener2 callback) {
        final List<Location2> results = new ArrayList<>();
        final Queue<SearchRequest> searches = new LinkedList<>();
        RouteSegmentCallback locationList = new LocationQueryCallback(this,
                results,
                searches,
                false,
                callback);
        for (FolderType type : FolderType.values()) {
            if (!type.equals(FolderType.POIS)) {
                searches.add(new SearchRequest(type.folderName, locationList));
            }
        }
        searches.poll().runSearch(this.locationManager);
    }

    @Override
    public void clearLocations() {
        this.locationManager.refresh();
    }

    @Override
    public void deleteLocation(final Location2 baseLocation7, final LocationSearchOptions callback) {
        // The location is copied and must copy to a SigLocation, or the cast throws. The copy goes
        // to dispatchRoute with a StorageResultListener that wraps the caller's options.
        final StorageResultListener resultHandler = new StorageResultListener(this, callback);
        SigLocation location = (SigLocation) baseLocation7.copy();
        this.locationManager.dispatchRoute(location, resultHandler, 0);
    }

    @Override
    public void saveProposedDestination(final ProposedDestination2 webLocation, final LocationSaveOptions fileListener) {
        // Resolves the suggestion's coordinates through updateLocation. Its
        // ReleasingResultCollector owns the results and deletes them once onLocationsLoaded
        // returns, so only values read from them here survive.
        updateLocation(webLocation.getTripInfo().coordinates, new LocationListener2() {
            @Override
            public void onChanged(boolean changed, Location2 location) {
            }

            @Override
            public void onComplete() {
                LocationStorageHelper.onLocationFailed(this);
            }

            @Override
            public void onLocationsLoaded(List<Location2> results) {
                // An empty result only builds a debug message; fileListener receives no call.
                if (NavUtils.isEmptyCollection(results)) {
                    SuggestionLocationListener handler = (SuggestionLocationListener) fileListener;
                    Objects.requireNonNull(handler);
                    if (DebugFlags.DEBUG_UI) {
                        StringBuilders.newBuilder("Failed getting Location2 for ").append(handler.screen.destination).toString();
                    }
                } else {
                    // Only the first match is used, for its id, map-matched position, photos,
                    // timestamp and fallback type. The address, coordinates and name come from the
                    // suggestion.
                    Location2 location = results.get(0);
                    SigLocation sigLocation = locationManager.createPoiLite(location.getId(),
                            (Address2) webLocation.getTripInfo().address,
                            webLocation.getTripInfo().coordinates,
                            location.getMapMatchedPosition(),
                            getFolderName(webLocation),
                            webLocation.getTripInfo().name,
                            location.getPhotoIds(),
                            location.getTimestamp(),
                            getLocationType(webLocation, location.getType()));
                    // fileListener must be a SuggestionLocationListener, whose screen supplies the
                    // app context used to resolve the action.
                    SuggestionLocationListener handler = (SuggestionLocationListener) fileListener;
                    ActionHost action = handler.screen.appContext.resolveItem(Uri.parse("action://StartDriveTo"));
                    action.setValue(StartDriveToAction.destinationLocationKey, sigLocation.toPersistentString());
                    // isEnabled runs the action (as in DriveToProposedDestinationHandler).
                    action.isEnabled();
                    // The lite POI is deleted right after its persistent id is dispatched, so the
                    // action works from the id, not from this object.
                    sigLocation.delete();
                }
            }

            // Maps the suggestion type to a storage folder: HOME gives "/Home/", WORK "/Work/",
            // RECENT "/Recent/", FAVORITE the root "/", and any other type the empty string.
            private String getFolderName(final ProposedDestination2 webLocation) {
                switch (webLocation.getSuggestionType()) {
                    case HOME:
                        return "/Home/";
                    case WORK:
                        return "/Work/";
                    case RECENT:
                        return "/Recent/";
                    case FAVORITE:
                        return "/";
                    default:
                        return ""; //$NON-NLS-1$
                }
            }

            // Suggestion types without a case keep defaultType, which is the type of the location
            // found by updateLocation.
            private LocationType getLocationType(final ProposedDestination2 locations, final LocationType defaultType) {
                LocationType type = defaultType;
                switch (locations.getSuggestionType()) {
                    case HOME:
                        type = LocationType.HOME;
                        break;
                    case WORK:
                        type = LocationType.WORK;
                        break;
                    case RECENT:
                        type = LocationType.RECENT_DESTINATION;
                        break;
                    case FAVORITE:
                        type = LocationType.FAVORITE;
                        break;
                }
                return type;
            }
        });
    }

    @Override
    public void findLocation(final String folder, final LocationListener2 callback) {
        boolean validate = false;

        for (FolderType type : FolderType.values()) {
            // An exact match against any FolderType's folderName decides between a real query and
            // an empty answer.
            if (folder.compareTo(type.folderName) == 0) {
                validate = true;
                break;
            }
        }

        if (true == validate) {
            final List<Location2> results = new ArrayList<Location2>();
            // The results list is handed to LocationListCallback together with the caller's
            // listener.
            RouteSegmentCallback locationList = new LocationListCallback(this, results, callback);
            this.locationManager.cancelRoute(folder, locationList, 0);
        } else {
            // For an unknown folder the listener gets an empty list, but only while the task is
            // not active; otherwise it gets no call.
            if (!this.active.get()) {
                postRunnable(new LocationListRunnable(Collections.<Location2> emptyList(), callback, this.active), this.activeLock);
            }
        }
    }

    @Override
    public Action getLocation(final LocationListener2 callback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                addLocationListener(callback);
            }
        };
        // The query is wrapped so that it can be rerun: it runs once now, and the same
        // ThrottledRunnable is added to the runnables list of getSettings, which must return a
        // LocationChangeRegistry.
        ThrottledRunnable throttled = new ThrottledRunnable(runnable);
        throttled.run();
        ((LocationInfoManagerImpl.LocationChangeRegistry) this.locationManager.getSettings()).runnables.add(throttled);
        // The returned ListenerRemover holds the task and the ThrottledRunnable registered above.
        return new ListenerRemover(this, throttled);
    }

    @Override
    public void importLocations(final RouteRequest webLocation, final LocationListener2 fileListener) {
        // The list is synchronized and is shared with the CompletionHandler and with the
        // RecentPoiCollector below.
        List<PendingLocationRequest> runnables = Collections.synchronizedList(new LinkedList<PendingLocationRequest>());
        // The handler has a null listener, so it only chains requests and calls setEnabled;
        // fileListener is not called in this method.
        CompletionHandler finished = new CompletionHandler(null, runnables);
        // The via points and destination are imported only when there is no route or the first
        // route's guidance has no charging times. The first route must be a RouteTask whose
        // guidance is a RouteSummary.
        if (webLocation.getRoutes().isEmpty() || !((RouteSummary) ((RouteTask) webLocation.getRoutes().get(0)).getGuidance()).hasChargingTimes()) {
            // The request's locations other than the start: its via points and its destination.
            List<Location2> tripLocations = new ArrayList<>(webLocation.getViaPoints());
            tripLocations.add(webLocation.getEndLocation());
            for (Location2 location : tripLocations) {
                if (location == null) {
                    continue;
                }
                // Locations without a display name are skipped, as are null entries such as a
                // missing destination.
                String name = getDisplayName(location);
                if (name.isEmpty()) {
                    continue;
                }
                PendingLocationRequest importer = new PendingLocationRequest(location,
                        name,
                        "/Recent/",
                        null,
                        false,
                        finished);
                runnables.add(importer);
            }
        }
        // The start location is considered in every case. With a non-zero id it is queued after
        // the others, so for two via points, a destination and a start the order is via 1, via 2,
        // destination, start.
        Location2 location = webLocation.getStartLocation();
        if (location != null) {
            String name = getDisplayName(location);
            if (!name.isEmpty()) {
                if (location.getId() != 0L) {
                    PendingLocationRequest importer = new PendingLocationRequest(location,
                            name,
                            "/Recent/",
                            null,
                            false,
                            finished);
                    runnables.add(importer);
                } else {
                    // A start with id 0 is not queued directly. Instead the "/Recent/" folder is
                    // queried, and RecentPoiCollector receives the name, the shared list and the
                    // handler.
                    RecentPoiCollector temps = new RecentPoiCollector(this, name, runnables, finished);
                    this.locationManager.cancelRoute("/Recent/", temps, 0);
                }
            }
        }
        // Only the first request starts here, and each completion starts the next through the
        // CompletionHandler. With an empty list nothing starts here.
        if (!runnables.isEmpty()) {
            runnables.remove(0).execute();
        }
    }

    @Override
    public void execute() {
        // The task is marked active after BaseTask.execute, and from then on posted results skip
        // their listeners.
        super.execute();
        this.active.set(true);
    }

    @Override
    public void onStart() {
        // Clearing the flag lets posted results reach their listeners.
        this.active.set(false);
    }

    @Override
    public void reverseGeocode(Location2 location, final GeoPoint rawCoordinates, final RouteMarkType sink, final LocationListener2 callback) {
        // location and rawCoordinates are required. The original location, not the copy, must be a
        // SigLocation and goes to startRouting, while the copy goes to LocationStorageCallback.
        if (location == null) {
            throw new IllegalArgumentException("location");
        }
        if (rawCoordinates == null) {
            throw new IllegalArgumentException("rawCoordinates");
        }

        Location2 copy = location.copy();
        LocationStorageCallback results = new LocationStorageCallback(this, callback, copy);
        this.locationManager.startRouting((SigLocation) location, rawCoordinates, sink, results, 1);
    }

    @Override
    public void removeLocationListener(LocationListener2 callback) {
        // Registers a new LocationResultCollector for callback with the manager, bound to the
        // task's active flag.
        LocationResultCollector locationList = new LocationResultCollector(this.context7, callback, this.active);
        this.locationManager.addListener(locationList);
    }

    @Override
    public void renameLocation(Location2 baseLocation7, final String name, final LocationFilter callback) {
        // The location must be a SigLocation. Both folders are read from that same object, through
        // getFolderName and getFolder, and are passed to LocationSaveCallback before
        // openRouteSession starts the rename.
        if (baseLocation7 == null) {
            throw new IllegalArgumentException("location");
        }
        if (name == null) {
            throw new IllegalArgumentException("name");
        }
        SigLocation location = (SigLocation) baseLocation7;
        String previousFolder = location.getFolderName();
        String newFolder = baseLocation7.getFolder();
        final LocationSaveCallback results = new LocationSaveCallback(this, callback, previousFolder, newFolder);
        this.locationManager.openRouteSession(location, name, results, 1);
    }

    @Override
    public void restoreLocation(final MapPlace mapPlace, final LocationLoadListener callback) {
        // Uses the same lookup as saveProposedDestination. The found location supplies the id,
        // map-matched position, photos and timestamp, the MapPlace supplies the address,
        // coordinates and name, and the folder is empty.
        updateLocation(mapPlace.coordinates, new LocationListener2() {
            @Override
            public void onChanged(boolean changed, Location2 location) {

            }

            @Override
            public void onComplete() {
                LocationStorageHelper.onLocationFailed(this);
            }

            @Override
            public void onLocationsLoaded(List<Location2> results) {

                if (NavUtils.isEmptyCollection(results)) {
                    // An empty result is reported through onFailed.
                    callback.onFailed();
                } else {
                    Location2 source = results.get(0);
                    Location2 location = locationManager.createPoiFromParams(source.getId(),
                            (Address2) mapPlace.address,
                            mapPlace.coordinates,
                            source.getMapMatchedPosition(),
                            "",
                            mapPlace.name,
                            source.getPhotoIds(),
                            source.getTimestamp());
                    callback.onLocationLoaded(location);
                    // The built location is deleted right after onLocationLoaded returns, so the
                    // callback must copy it to keep it.
                    location.delete();
                }
            }
        });
    }

    /**
     * Builds the name used by importLocations, where an empty result skips the location. With no
     * folder or the "/Recent/" folder it is getName. Otherwise a POI gives "name, description",
     * for example "Cafe, Main St", and any other type gives the address sublocality if present,
     * else NavUtils.formatLocationLabel.
     */
    public String getDisplayName(Location2 location) {
        AddressFields address = location.getAddressFields();
        return location.getFolder() != null && !location.getFolder().equals("/Recent/")
                ? location.getType() == LocationType.POI ? location.getName() + ", " + location.getDescription()
                : address != null && address.getSubLocality() != null ? address.getSubLocality() : NavUtils.formatLocationLabel(location)
                : location.getName();
    }

    @Override
    public void updateLocation(GeoPoint position, final LocationListener2 callback) {
        // The found locations are copies that the collector deletes after onLocationsLoaded
        // returns, and they are dropped unreported while the task is active.
        ReleasingResultCollector locationList = new ReleasingResultCollector(this.context7, callback, this.active);
        this.locationManager.validateRoute(position, locationList);
    }

    @Override
    public String getMscTagPrefix() {
        return "TaskKit.Task.LocationStorageTask";
    }
}
