/*
 * Wraps a LocationInfoManagerImpl and puts a user-profile layer in front of it. Calls that touch
 * saved places, recognised either as SavedPlaceItem instances or by PlaceStores.isFolder on the
 * folder name, become tasks queued on an OperationQueue and run against the UserProfileManager;
 * every other call is forwarded to the wrapped manager. For several lookups the caller's callback
 * is wrapped, so results from the wrapped manager first pass through a profile task (search,
 * single-folder or multi-folder operation) before reaching the caller. Component state lives in
 * the wrapped manager, and lifecycle calls are forwarded to it. Construction needs a client kit
 * whose user profile manager is present.
 */
package com.obsatro.navui.sigtaskkit.managers;

import com.obsatro.welnenix.userprofile.UserProfileManager;
import com.obsatro.navui.taskkit.location.IconAssetTask;

import d.a.a.k.safety.SafetyCamera;
import app.core.FuelStationWaypoint;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.Place2;
import app.search3.RouteMarkType;
import app.core.result.RouteRequest;
import app.search3.HeadingCoordinate;
import app.core.value.RouteStatus;
import app.nav.NavClientManager;
import app.tasks.TaskContext;
import app.task.listener.PositionListener;
import app.task.listener.SearchTaskListener;
import app.task.listener.ShareListener;
import app.location.lookup.ConditionalLocationInfoSubscriber;
import app.location.lookup.LocationInfoSubscriber;
import app.location.lookup.LocationQueries2;
import app.route.manager.RouteManagerBase;
import app.route.manager.LocationInfoManager;
import app.route.manager.RouteSettingsView;
import app.route.manager.RoutingComponent;
import app.route.poi.LocationReferenceList;
import app.route.poi.PoiRepository;
import app.plate.parse.CategoryMappings;
import app.poi.detail.Address2;
import app.poi.detail.PoiCategory;
import app.poi.detail.PoiDetails;
import app.poi.detail.SigLocation;
import app.savedplaces.PlaceStores;
import app.savedplaces.SavedPlaceItem;
import app.savedplaces.operation.DeletePlaceTask;
import app.savedplaces.operation.MultiFolderOperation;
import app.savedplaces.operation.OperationQueue;
import app.savedplaces.operation.SavePlaceTask;
import app.savedplaces.operation.SearchPlacesTask;
import app.savedplaces.operation.SingleFolderOperation;
import app.savedplaces.operation.UpdatePlaceTask;
import app.util.DebugFlags;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Although it extends RouteManagerBase, setState and getState bypass the inherited state field and
 * use the wrapped manager's field instead.
 */
public final class ClLocationInfoManagerImpl extends RouteManagerBase implements LocationInfoManager {

    public static final ClLocationInfoManagerImpl NONE = null;

    /**
     * Registers this class as the LocationInfoManager implementation; the static block below adds
     * the listener and settings types it takes.
     */
    public static final RouteManagerBase.ManagerRegistration managerRegistration =
        new RouteManagerBase.ManagerRegistration(LocationInfoManager.class, ClLocationInfoManagerImpl.class);

    /**
     * Owns the tables, caches, listener list and request managers; many methods below reach
     * straight into its public fields rather than calling methods on it.
     */
    public final LocationInfoManagerImpl decoratedManager;
    /**
     * Never null once constructed, since the constructor throws before a missing one could be
     * assigned.
     */
    public final UserProfileManager userProfileManager;
    /**
     * Passed along with the profile manager to each profile task queued on taskRunner.
     */
    public final TaskContext.ContextServices systemAdaptation;
    /**
     * One queue per instance; every saved-place task this class starts goes through it.
     */
    public final OperationQueue taskRunner;

    static {
        // Runs once when the class is loaded, so these dependency lists are filled before any
        // instance is created.
        managerRegistration.internalDependencies.add(PositionListener.class);
        managerRegistration.internalDependencies.add(SearchTaskListener.class);
        managerRegistration.internalDependencies.add(ShareListener.class);
        // The settings view is listed as a manager dependency, kept apart from the listener types
        // above.
        managerRegistration.managerDependencies.add(RouteSettingsView.class);
    }

    /**
     * Builds its own wrapped manager from the same context and observer, so the wrapper and the
     * wrapped manager are given the same observer.
     */
    public ClLocationInfoManagerImpl(final TaskContext context, final RoutingComponent.ComponentStateListener observer)
    {
        this(context, observer, new LocationInfoManagerImpl(context, observer));
    }

    /**
     * Taking the wrapped manager as a parameter lets the public constructor create it as an
     * argument to this(...), which is evaluated before super runs here.
     */
    private ClLocationInfoManagerImpl(final TaskContext context, final RoutingComponent.ComponentStateListener observer,
        final LocationInfoManagerImpl impl)
    {
        super(context, observer);
        this.decoratedManager = impl;
        NavClientManager clientKit = context.getClientKit();
        UserProfileManager profileManager = clientKit.userProfileManager;
        // A client kit without a user profile manager aborts construction with
        // IllegalStateException, so no wrapper exists in that case.
        if (profileManager == null) {
            throw new IllegalStateException("Can't get the user profile API when it is not enabled.");
        }
        this.userProfileManager = profileManager;
        TaskContext.ContextServices adaptation = context.system;
        this.systemAdaptation = adaptation;
        this.taskRunner = new OperationQueue();
    }

    @Override
    public io.reactivex.Maybe<LocationInfoManager.VehicleProfileParams> observeProfile(final FuelStationWaypoint poi) {
        // Returns a lazy Maybe: MaybeCreate runs the subscriber's logic on each subscription, so
        // the query against the wrapped manager's request manager runs once per subscriber and not
        // at this call.
        LocationQueries2 locationQueries = this.decoratedManager.locationRequestManager;
        LocationInfoSubscriber subscriber = new LocationInfoSubscriber(locationQueries, poi);
        return new io.reactivex.internal.operators.maybe.MaybeCreate<>(subscriber);
    }

    @Override
    public void onInitialize() {
        LocationInfoManagerImpl manager = this.decoratedManager;
        // Order matters: the wrapped manager's initialization registers and starts its tables
        // before it posts the favourites reset task that runs against them.
        manager.onInitialize();
    }

    @Override
    public void onStart() {
        // Unlike start and resume, this does not change state first.
        decoratedManager.onStart();
    }

    @Override
    public void openRouteSession(final SigLocation location, final String name, final LocationInfoManager.RouteObserverM callback, final int index) {
        // Saved places are updated through the user profile API.
        if (location instanceof SavedPlaceItem) {
            // The caller's callback and index are handed to the task; the wrapped manager never
            // sees this call.
            this.taskRunner.start(new UpdatePlaceTask(name, (SavedPlaceItem) location, userProfileManager, systemAdaptation, callback, index));
        } else {
            decoratedManager.openRouteSession(location, name, callback, index);
        }
    }

    @Override
    public void onPause() {
        // Pausing is passed on to the wrapped manager.
        decoratedManager.onPause();
    }

    @Override
    public void onStop() {
        decoratedManager.onStop();
    }

    @Override
    public void setState(final RoutingComponent.ComponentState state) {
        RouteManagerBase manager = this.decoratedManager;
        if (DebugFlags.verbose) {
            state.toString();
        }
        // Writes the wrapped manager's state field, the same field getState reads, so state set
        // here and state set inside the wrapped manager stay in one place.
        manager.state = state;
    }

    @Override
    public void pause() {
        // Goes to the base class, not the wrapped manager, in contrast to onPause, which forwards.
        super.pause();
    }

    @Override
    public RoutingComponent.ComponentState getState() {
        RoutingComponent.ComponentState state = this.decoratedManager.state;
        return state;
    }

    @Override
    public void updateRoute(final Location2 location, final String folder, final String name,
        final List<String> path, final boolean override, final LocationInfoManager.RouteProgressListener callback, final int index, final Map<String, String> options)
    {
        // A folder name recognised by PlaceStores marks a saved-place store: the location is saved
        // through SavePlaceTask with the profile manager, and the override flag is used only on
        // the delegated branch.
        if (PlaceStores.isFolder(folder)) {
            boolean debug = DebugFlags.debug;
            // On success, SavedPlaceCallback looks the new place up again and reports its location
            // id to this callback with this index.
            SavedPlaceCallback savedPlaceCallback = new SavedPlaceCallback(this, callback ,index );
            this.taskRunner.start(new SavePlaceTask(location, folder, name, path, options, this.userProfileManager, this.systemAdaptation, savedPlaceCallback));
        } else {
            boolean debug = DebugFlags.debug;
            this.decoratedManager.updateRoute(location, folder, name, path, override, callback, index, options);
        }
    }

    @Override
    public PositionListener.LifecycleCallback createShortRouteRequest(final GeoPoint location, final String searchString, final int index,
        final LocationInfoManager.RouteSegmentListener callback, final int pageSize,
        final short maxHits, final int minMatchLength)
    {
        // The wrapped manager runs the search; each batch of points it delivers is handed to a
        // SearchPlacesTask, and the caller receives the task's result list instead of the raw
        // batch.
        LocationInfoManager.RouteSegmentListener listener = new LocationInfoManager.RouteSegmentListener() {
            @Override
            public final void onPointsLoaded(final int index1, final List<SigLocation.PointTag> route) {
                taskRunner.start(new SearchPlacesTask(route, userProfileManager, ClLocationInfoManagerImpl.this,
                    systemAdaptation, new SearchPlacesTask.SearchListener() {
                    @Override
                    public final void onSearchComplete(final boolean isSuccess, final List<SigLocation.PointTag> segment)
                    {
                        boolean debug = DebugFlags.debug;
                        // Uses index1 from the wrapped manager's delivery, not the outer index
                        // argument.
                        callback.onPointsLoaded(index1, segment);
                    }
                }));
            }
        };
        // The returned handle is the wrapped manager's own; this class adds nothing to it.
        final PositionListener.LifecycleCallback result =
            this.decoratedManager.createShortRouteRequest(location, searchString, index, listener, pageSize, maxHits, minMatchLength);
        return result;
    }

    @Override
    public void removeLocation(Location2 location) {
        // The cast means any Location2 that is not a SigLocation throws ClassCastException here,
        // before either branch is chosen.
        String folder = ((SigLocation)location).getFolder();
        // A null folder goes to the wrapped manager; only a non-null name that PlaceStores
        // recognises is deleted through the profile.
        if ((folder != null) && PlaceStores.isFolder(folder)) {
            this.taskRunner.start(new DeletePlaceTask(this.userProfileManager, this.systemAdaptation, location, folder));
        } else {
            this.decoratedManager.removeLocation(location);
        }
    }

    @Override
    public io.reactivex.Maybe<LocationInfoManager.VehicleProfileParams> observeRoutes(final RouteRequest query, final FuelStationWaypoint poi) {
        LocationQueries2 locationQueries = decoratedManager.locationRequestManager;
        // Asks the wrapped manager's map service whether online search is allowed for this query;
        // the answer is passed to the subscriber as its flag.
        final boolean reverse = decoratedManager.mapService.isOnlineSearchAllowed(query);
        ConditionalLocationInfoSubscriber subscriber = new ConditionalLocationInfoSubscriber(locationQueries, poi, reverse);
        return new io.reactivex.internal.operators.maybe.MaybeCreate<>(subscriber);
    }

    @Override
    public void sendMessage(final String locationUUID, final String folder, final LocationInfoManager.TrackListener callback) {
        // Wraps the caller's listener so that track lists from the wrapped manager pass through a
        // MultiFolderOperation first.
        LocationInfoManager.TrackListener listener = new LocationInfoManager.TrackListener() {
            @Override
            public final void onLocations(final List<Location2> locationList) {
                // An empty list skips the queue and goes straight back, so the caller still gets a
                // reply without a profile task being started.
                if (!locationList.isEmpty()) {
                    taskRunner.start(new MultiFolderOperation(locationList, userProfileManager,
                        ClLocationInfoManagerImpl.this, systemAdaptation, new MultiFolderOperation.MultiResultListener() {
                            @Override
                            public final void onResult(boolean isFolder, final List<Location2> locationList) {
                                boolean debug = DebugFlags.debug;
                                callback.onLocations(locationList);
                            }
                        }));
                } else {
                    callback.onLocations(locationList);
                }
            }
        };

        decoratedManager.sendMessage(locationUUID, folder, listener);
    }

    @Override
    public Place2.PlaceCategory getCategory(final int categoryCode) {
        // Looks the code up in the shared CategoryMappings table; a code with no entry, or one
        // mapped to null, yields UNKNOWN, never null. For example, a code missing from the table
        // returns Place2.PlaceCategory.UNKNOWN.
        Place2.PlaceCategory category = CategoryMappings.codeToCategory.get(categoryCode);
        return category == null ? Place2.PlaceCategory.UNKNOWN : category;
    }

    @Override
    public Location2 findLocation(final String categoryId) {
        // The id must be a decimal integer string: "12" becomes getLocationAt(12) on the wrapped
        // manager, while "abc" or null throws NumberFormatException.
        return this.decoratedManager.getLocationAt(Integer.parseInt(categoryId));
    }

    @Override
    public void setCallback(final LocationInfoManager.RouteListenerN listeners) {
        // Adds to the wrapped manager's listener collection; removeCallback takes the same object
        // out again.
        this.decoratedManager.listeners.add(listeners);
    }

    @Override
    public LocationInfoManager.RouteListenerJ getSettings() {
        // Hands out the wrapped manager's changeRegistry object itself rather than a wrapper built
        // here.
        return this.decoratedManager.changeRegistry;
    }

    @Override
    public void start() {
        // start sets INITIALIZING and then runs the full initialization again, including a fresh
        // reset task.
        setState(RoutingComponent.ComponentState.INITIALIZING);
        // This reaches the override above, which forwards to the wrapped manager's onInitialize.
        onInitialize();
    }

    @Override
    public Place2 getCategoryById(final long id) {
        // Reads from the same cache that setListener writes to.
        return this.decoratedManager.locationCache.get(id);
    }

    @Override
    public void notifyEvent(final long index, final String eventTitle, final LocationInfoManager.RouteSegmentCallback id, final int extra) {
        // Forwarded directly to the wrapped manager's request manager; the profile is not
        // consulted.
        this.decoratedManager.locationRequestManager.getLocationInFolder(index, eventTitle, id, extra);
    }

    @Override
    public void resume() {
        // resume sets INITIALIZING but only calls onStart, without preparing again.
        setState(RoutingComponent.ComponentState.INITIALIZING);
        // onStart is forwarded, so the wrapped manager restarts without running onInitialize and
        // its reset task again.
        onStart();
    }

    @Override
    public void setEnabled(final long index, final boolean param) {
        // Goes straight to the request manager's own task runner, not this class's taskRunner.
        this.decoratedManager.locationRequestManager.locationTaskRunner.setInterval(index, param);
    }

    @Override
    public void register(final ShareListener.ShareCallback observer) {
        decoratedManager.locationRequests.addShareCallback(observer);
    }

    @Override
    public Location2 getLocationAt(final int index) {
        // Takes the entry for this index out of the wrapped manager's trackedLocations as it
        // returns it; boxing the index makes this a removal by key or value, not by position.
        return decoratedManager.trackedLocations.remove(Integer.valueOf(index));
    }

    @Override
    public void exportTracks(final List<Long> parentCategoryCodes, final ShareListener.ShareCallback callback) {
        ShareListener shareListener = this.decoratedManager.locationRequests;
        // The caller's callback is wrapped in a ChildrenCallback together with the share listener,
        // unlike fetchByIds, which passes its consumer straight through.
        shareListener.requestShareList(parentCategoryCodes, new LocationInfoManagerImpl.ChildrenCallback(callback, shareListener));
    }

    @Override
    public void requestRefresh(final long index, final LocationInfoManager.RouteUpdateListener l) {
        // Calls getDistanceToLocation with fixed zero values for its last two arguments.
        this.decoratedManager.locationRequestManager.getDistanceToLocation(index, l, 0, 0L);
    }

    @Override
    public void fetchByCategory(Place2.PlaceCategory category, ShareListener.ShareCallback observer) {
        LocationInfoManagerImpl manager = this.decoratedManager;
        // CategoryFallbackCallback is an inner class of the wrapped manager, so it is created
        // through manager.new and bound to that instance.
        manager.callbackRouter.loadCategories(category, manager.new CategoryFallbackCallback(category, observer));
    }

    @Override
    public void setListener(final PoiCategory category) {
        // Stores the category under its id for getCategoryById to find.
        this.decoratedManager.locationCache.put(category.id, category);
    }

    @Override
    public void resumeRoute(final GeoPoint categoryId, final LocationInfoManager.RouteSegmentCallback listener, final int index) {
        this.decoratedManager.locationRequestManager.getLocationByCoordinate2(categoryId, listener, index);
    }

    @Override
    public void setLocationName(final Location2 location, final String name) {
        // Looks up the reference list by the location's id; if none exists the name is dropped
        // without error. A non-SigLocation argument throws ClassCastException at the cast.
        LocationReferenceList editor = this.decoratedManager.locationReferences.get(((SigLocation) location).id);
        if (editor != null) {
            // setLocationName sets the subtitle, while setLabel below sets the title of the same
            // reference list.
            editor.setSubtitle(name);
        }
    }

    @Override
    public void replaceRoute(final String locationUuid, final LocationInfoManager.RouteSegmentCallback callback,
        final int index)
    {
        // The wrapped manager looks the uuid up; a non-empty result passes through a
        // MultiFolderOperation before reaching the caller with the index the lookup delivered.
        LocationInfoManager.RouteSegmentCallback listener = new LocationInfoManager.RouteSegmentCallback() {
            @Override
            public final void onSegmentsLoaded(final int b2, final List<Location2> locationList) {
                if (!locationList.isEmpty()) {
                    taskRunner.start(new MultiFolderOperation(locationList, userProfileManager, ClLocationInfoManagerImpl.this, systemAdaptation, new MultiFolderOperation.MultiResultListener() {
                        @Override
                        public final void onResult(final boolean isFolder, final List<Location2> locationList) {
                            boolean debug = DebugFlags.debug;
                            callback.onSegmentsLoaded(b2, locationList);
                        }
                    }));
                }
                else {
                    // An empty result goes back at once, carrying the index given to replaceRoute
                    // rather than b2.
                    callback.onSegmentsLoaded(index, locationList);
                }
            }
        };

        // Searches under the folder "/" given here as a fixed argument.
        this.decoratedManager.locationRequestManager.getLocationByUuid(locationUuid, "/", listener, index);
    }

    @Override
    public void fetchByIds(final List<Long> ids, final ShareListener.ShareCallback consumer) {
        this.decoratedManager.locationRequests.requestShareList(ids, consumer);
    }

    @Override
    public void removeCallback(final LocationInfoManager.RouteListenerN listeners) {
        this.decoratedManager.listeners.remove(listeners);
    }

    @Override
    public void shutdown() {
        super.shutdown();
    }

    @Override
    public void setLabel(final Location2 location, final String label) {
        LocationReferenceList editor = this.decoratedManager.locationReferences.get(((SigLocation) location).id);
        if (editor != null) {
            editor.setTitle(label);
        }
    }

    @Override
    public void dispatchRoute(final SigLocation location, final LocationInfoManager.RouteObserverK callback, final int index) {
        // Saved places are answered at once on the calling thread, handing the same object back
        // with the request index, without asking the wrapped manager.
        if (location instanceof SavedPlaceItem) {
            callback.onLocationLoaded(index, location);
        } else {
            this.decoratedManager.dispatchRoute(location, callback, index);
        }
    }

    @Override
    public void cancelRoute(final String folder, final LocationInfoManager.RouteSegmentCallback listener, final int index)
    {
        // Both branches fetch the folder's locations through getLocationsByFolder2 behind a
        // FavoriteFlagCallback; only a profile folder adds a SingleFolderOperation step between
        // that fetch and the caller's listener.
        if (PlaceStores.isFolder(folder)) {
            boolean debug = DebugFlags.debug;
            LocationInfoManager.RouteSegmentCallback callback = new LocationInfoManager.RouteSegmentCallback() {
                @Override
                public final void onSegmentsLoaded(final int b2, final List<Location2> locationList) {
                    // Starts one SingleFolderOperation per batch the fetch delivers, scoped to
                    // this folder.
                    taskRunner.start(new SingleFolderOperation(locationList, folder, userProfileManager,
                        ClLocationInfoManagerImpl.this, systemAdaptation, new SingleFolderOperation.ResultListener() {
                            @Override
                            public final void onResult(final boolean isFolder, final List<Location2> locationList) {
                                listener.onSegmentsLoaded(b2, locationList);
                            }
                        }));
                }
            };
            LocationInfoManagerImpl manager = this.decoratedManager;
            // The handler wraps the intermediate callback, not the caller's listener, so the
            // caller hears only the operation's result.
            LocationInfoManagerImpl.FavoriteFlagCallback handler = manager.new FavoriteFlagCallback(callback);
            manager.locationRequestManager.getLocationsByFolder2(folder, handler, index);
        } else {
            boolean debug = DebugFlags.debug;
            LocationInfoManagerImpl manager = this.decoratedManager;
            LocationInfoManagerImpl.FavoriteFlagCallback handler = manager.new FavoriteFlagCallback(listener);
            manager.locationRequestManager.getLocationsByFolder2(folder, handler, index);
        }
    }

    @Override
    public String describeState() {
        // Fixed identifier string; it does not reflect the current component state.
        return "TaskKit.Manager.LocationManager";
    }

    /**
     * This method and every one below it pass their arguments unchanged to the wrapped manager and
     * return its result, with no saved-place handling.
     */
    @Override
    public void saveInt(final String index, final int value) {
        this.decoratedManager.saveInt(index, value);
    }

    @Override
    public String getRouteName(final Place2 parentCategory) {
        return this.decoratedManager.getRouteName(parentCategory);
    }

    @Override
    public String getLocationName(final Location2 location) {
        return this.decoratedManager.getLocationName(location);
    }

    @Override
    public SigLocation createPoi(final long index, final Address2 extra,
        final GeoPoint geo, final GeoPoint location, final String locationId, final String locationName,
        final List<String> optionalId, final long distToPOI, final Location2.LocationType time, final Map<String, String> label,
        final String iconSetId, final long orientation)
    {
        // The full variant; createPoiLite and createPoiFromParams below take shorter argument
        // lists and go to matching methods on the wrapped manager.
        return this.decoratedManager.createPoi(index, extra, geo, location, locationId, locationName, optionalId, distToPOI, time, label, iconSetId, orientation);
    }

    @Override
    public void fetchRoute(final HeadingCoordinate heading, final SafetyCamera.CameraType currentLocation) {
        this.decoratedManager.fetchRoute(heading, currentLocation);
    }

    @Override
    public PositionListener.LifecycleCallback createRouteRequest(final GeoPoint geo, final String locationId, final int locationName,
        final LocationInfoManager.RouteSegmentListener optionalId, final int distToPOI, final short parentCategory,
        final boolean maxResults, final int startIndex)
    {
        // Unlike createShortRouteRequest, the listener here is not wrapped, so results do not pass
        // through SearchPlacesTask.
        return this.decoratedManager.createRouteRequest(geo, locationId, locationName, optionalId, distToPOI, parentCategory, maxResults, startIndex);
    }

    @Override
    public void updateInt(final String value, final int index) {
        this.decoratedManager.updateInt(value, index);
    }

    @Override
    public void removeRoute(final GeoPoint listeners) {
        this.decoratedManager.removeRoute(listeners);
    }

    @Override
    public void saveTrack(final String listener, final long route, final LocationInfoManager.RouteSegmentCallback callback,
            final int index)
    {
        this.decoratedManager.saveTrack(listener, route, callback, index);
    }

    @Override
    public void clearCache() {
        this.decoratedManager.clearCache();
    }

    @Override
    public void deleteTracks(final List<Long> ids, final LocationInfoManager.RouteSegmentCallback callback,
            final int index)
    {
        this.decoratedManager.deleteTracks(ids, callback, index);
    }

    @Override
    public void loadByIds(final Set<Long> ids, final PoiRepository.Listener callback) {
        this.decoratedManager.loadByIds(ids, callback);
    }

    @Override
    public void restoreRoute(final GeoPoint categoryCode, final LocationInfoManager.RouteSegmentCallback callback,
        final int index)
    {
        this.decoratedManager.restoreRoute(categoryCode, callback, index);
    }

    @Override
    public void removeItem(final Location2 location) {
        // No folder check here, unlike removeLocation, so this call never starts a
        // DeletePlaceTask.
        this.decoratedManager.removeItem(location);
    }

    @Override
    public Location2 replaceLocation(Location2 location) {
        return decoratedManager.replaceLocation(location);
    }

    @Override
    public SigLocation createPoiLite(final long index, final Address2 extra,
        final GeoPoint geo, final GeoPoint location, final String locationId, final String locationName,
        final List<String> optionalId, final long distToPOI, final Location2.LocationType time)
    {
        return this.decoratedManager.createPoiLite(index, extra, geo, location, locationId, locationName, optionalId, distToPOI, time);
    }

    @Override
    public void registerListener(final FuelStationWaypoint poi, final LocationInfoManager.RouteEventListenerH categoryType)
    {
        this.decoratedManager.registerListener(poi, categoryType);
    }

    @Override
    public void applyOptions(final Place2.PlaceCategory category, final ShareListener.ShareCallback observer) {
        decoratedManager.applyOptions(category, observer);
    }

    @Override
    public void loadTracks(final List<Long> ids, final LocationInfoManager.TrackListener callback) {
        // Track lists from this call reach the caller directly, without the MultiFolderOperation
        // step that sendMessage adds.
        decoratedManager.loadTracks(ids, callback);
    }

    @Override
    public void addLocations(final List<Location2> locations) {
        decoratedManager.addLocations(locations);
    }

    @Override
    public int indexOf(final Location2 location) {
        return decoratedManager.indexOf(location);
    }

    @Override
    public void refresh() {
        decoratedManager.refresh();
    }

    @Override
    public String getRouteId(final FuelStationWaypoint poi) {
        return decoratedManager.getRouteId(poi);
    }

    @Override
    public void addListener(final LocationInfoManager.TrackListener param) {
        decoratedManager.addListener(param);
    }

    @Override
    public void startRouting(final SigLocation location, final GeoPoint destination, final RouteMarkType parameters, final LocationInfoManager.RouteProgressListener routerSession, final int callback)
    {
        decoratedManager.startRouting(location, destination, parameters, routerSession, callback);
    }

    @Override
    public PositionListener.LifecycleCallback computeRoute(final GeoPoint destination, final String destinationId,
        final Place2.PlaceCategory destination2, final int destinationName, final LocationInfoManager.RouteUpdateListener listener, final int category,
        final short source, final int row)
    {
        return decoratedManager.computeRoute(destination, destinationId, destination2, destinationName, listener, category, source, row);
    }

    @Override
    public SigLocation createPoiFromParams(final long index, final Address2 extra,
        final GeoPoint geo, final GeoPoint location, final String locationId, final String locationName,
        final List<String> optionalId, final long distToPOI)
    {
        return this.decoratedManager.createPoiFromParams(index, extra, geo, location, locationId, locationName, optionalId, distToPOI);
    }

    @Override
    public void sortRoutes(final List<Location2> locations, final LocationInfoManager.RouteSegmentCallback callback,
        final int index)
    {
        decoratedManager.sortRoutes(locations, callback, index);
    }

    @Override
    public void requestUpdate(final long id, final LocationInfoManager.TrackListener callback) {
        decoratedManager.requestUpdate(id, callback);
    }

    @Override
    public String getLabel(final Location2 location) {
        return decoratedManager.getLabel(location);
    }

    @Override
    public void validateRoute(final GeoPoint destination, final LocationInfoManager.TrackListener callback) {
        decoratedManager.validateRoute(destination, callback);
    }

    @Override
    public void applyRouteChange(final RouteStatus parameters, final LocationInfoManager.RouteSegmentCallback callback,
        final int index)
    {
        decoratedManager.applyRouteChange(parameters, callback, index);
    }

    @Override
    public void setIntAt(final String value, final int index) {
        decoratedManager.setIntAt(value, index);
    }

    @Override
    public void bindScheduler(final PoiDetails poi2) {
        decoratedManager.bindScheduler(poi2);
    }

    @Override
    public void pauseRoute(final GeoPoint destination, final int destinationName, final LocationInfoManager.RouteSegmentCallback listener, final int callback)
    {
        decoratedManager.pauseRoute(destination, destinationName, listener, callback);
    }

    @Override
    public void setIcon(final String iconSetId, final IconAssetTask.IconInfoSelector iconInfo, final LocationInfoManager.RouteCallbackB callback)
    {
        this.decoratedManager.setIcon(iconSetId, iconInfo, callback);
    }

    @Override
    public void clearRoute(final Location2 start) {
        this.decoratedManager.clearRoute(start);
    }

    @Override
    public String getStatus(final FuelStationWaypoint start, final boolean longitude) {
        return this.decoratedManager.getStatus(start, longitude);
    }

    @Override
    public void setRouteOption(final String iconSetId, final boolean b, final int mode, final LocationInfoManager.RouteCallbackC callback)
    {
        this.decoratedManager.setRouteOption(iconSetId, b, mode, callback);
    }

    @Override
    public Place2.PlaceCategory[] expandCategories(final Place2.PlaceCategory trackId) {
        return this.decoratedManager.expandCategories(trackId);
    }

    @Override
    public void updateTrack(final String from, final long to, final LocationInfoManager.RouteSegmentCallback callback,
        final int trackName)
    {
        this.decoratedManager.updateTrack(from, to, callback, trackName);
    }

    @Override
    public List<Integer> getCategoryIds(final Place2.PlaceCategory routerSession) {
        return this.decoratedManager.getCategoryIds(routerSession);
    }

    @Override
    public void bindCallback(final long id, final ShareListener.ShareUpdateListener callback) {
        this.decoratedManager.bindCallback(id, callback);
    }

    @Override
    public PositionListener.LifecycleCallback buildRoute(final GeoPoint location, final String locationId, final List<Place2> route,
        final int index, final LocationInfoManager.RouteUpdateListener callback, final int value, final short maxAge, final int pageSize)
    {
        // The returned handle is the wrapped manager's own.
        return this.decoratedManager.buildRoute(location, locationId, route, index, callback, value, maxAge, pageSize);
    }
}
