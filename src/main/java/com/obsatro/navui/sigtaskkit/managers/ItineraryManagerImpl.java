/*
 * Keeps an in-memory list of saved itinerary descriptions in step with the itinerary store, and
 * works out whether each itinerary lies on the selected map. Public requests such as list, load,
 * create, rename and delete are wrapped in tasks and enqueued. Storage results arrive in the inner
 * callback classes, which update the list under lock2 and call drainQueue before reporting to the
 * caller. The lifecycle methods resume and enqueue a refresh on start, and halt and empty the list
 * on pause or stop; callbacks that check isHalted then drop their results. Itineraries with no
 * stored bounding box get their locations loaded to compute bounds and countries, while those that
 * have one are checked against the selected map through sendItineraryToMap.
 */
package com.obsatro.navui.sigtaskkit.managers;

import com.obsatro.navui.taskkit.route.ItineraryStorageTask;

import app.screen.NavUtils;
import app.core.value.RoutePlanner;
import app.core.value.NamedItem;
import app.core.AddressFields;
import app.core.Location2;
import app.route.manager.BaseScreenAction;
import app.route.manager.BooleanAndConsumer;
import app.route.manager.BooleanSettingListener;
import app.route.manager.CurrentPositionHandler;
import app.route.manager.ItineraryCompletionHandler;
import app.route.manager.ItineraryCopyTask;
import app.route.manager.ItineraryListConsumer;
import app.route.manager.ItineraryLoadCallback;
import app.plate.parse.LocalTimeInfo;
import app.route.manager.ItineraryLoadTask;
import app.route.manager.ItineraryRefreshCallback;
import app.route.manager.ItineraryRefreshTask;
import app.route.manager.ItineraryRemover;
import app.route.manager.ItineraryRemoveTask;
import app.route.manager.ItineraryResolver;
import app.route.manager.ItinerarySaveConsumer;
import app.route.manager.ItineraryStorageView;
import app.route.manager.ItineraryUpdateHandler;
import app.route.manager.ItineraryUpdater;
import app.route.manager.LocationInfoManager;
import app.route.manager.MapSelectionController;
import app.route.manager.NavigationManager;
import app.route.manager.RouteManagerBase;
import app.route.manager.RouteSettingsView;
import app.route.manager.RoutingComponent;
import app.route.plan.ItineraryImpl;
import app.route.plan.LocationObserver;
import app.route.elements.ItineraryDescription;
import app.itinerary.settings.ItinerarySettingsStore;
import app.map.selection.MapSelectionItem;
import app.map.update.NamedTree;
import app.util.BoundingBox;
import app.util.CountryCodes;
import app.util.DebugFlags;
import app.data.ValueConsumer;
import app.tasks.ItineraryStorageTaskImpl;
import app.tasks.TaskContext;
import app.task.listener.ItineraryTaskListener;
import app.task.listener.RouteSearchListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public class ItineraryManagerImpl extends TaskKitManagerQueueBase implements ItineraryStorageView {
    /**
     * Registration pairing the ItineraryStorageView interface with this class; the static block
     * below adds the internal and manager dependencies that the constructor later fetches through
     * it.
     */
    public static final RouteManagerBase.ManagerRegistration MANAGER_DESCRIPTOR = new RouteManagerBase.ManagerRegistration(ItineraryStorageView.class, ItineraryManagerImpl.class);
    /**
     * Orders newest first by reversing the ascending modified comparison, so descriptions modified
     * at 100 and 200 sort as 200, then 100.
     */
    public static final Comparator<ItineraryDescription> REVERSE_TIMESTAMP_ORDER = Collections.reverseOrder(new TimestampComparator(null));
    /**
     * Registered with mapService in the constructor and removed again in onShutdownComplete, so it
     * is attached for the whole active life of the manager.
     */
    public final MapSelectionController.RouteSelectionListener mapListener = new BaseScreenAction(this);

    public final CurrentPositionHandler clock;
    public final ItineraryTaskListener itineraryStorage;
    public final LocationInfoManager locationService;
    public final NavigationManager routeProvider;
    public final RouteSettingsView mapDataService;
    public final MapSelectionController mapService;

    /**
     * Ascending comparison on the modified field; the constructor argument is ignored, and the
     * class only serves as the base of REVERSE_TIMESTAMP_ORDER.
     */
    public static final class TimestampComparator implements Serializable, Comparator<ItineraryDescription> {
        public TimestampComparator(ItineraryResolver x) {
        }

        @Override
        public int compare(ItineraryDescription a, ItineraryDescription b) {
            // Three-way comparison that yields exactly -1, 0 or 1: modified 5 against 9 gives -1,
            // and equal values give 0.
            return a.modified < b.modified?-1:(a.modified == b.modified?0:1);
        }
    }

    static {
        // One internal dependency and five manager dependencies are declared here; the constructor
        // looks up each of them from the same descriptor.
        MANAGER_DESCRIPTOR.internalDependencies.add(ItineraryTaskListener.class);
        MANAGER_DESCRIPTOR.managerDependencies.add(LocationInfoManager.class);
        MANAGER_DESCRIPTOR.managerDependencies.add(CurrentPositionHandler.class);
        MANAGER_DESCRIPTOR.managerDependencies.add(NavigationManager.class);
        MANAGER_DESCRIPTOR.managerDependencies.add(RouteSettingsView.class);
        MANAGER_DESCRIPTOR.managerDependencies.add(MapSelectionController.class);
    }

    /**
     * Guards itineraries; every read and write of that list in this class happens inside a
     * synchronized block on this object.
     */
    public final Object lock2 = new Object();

    /**
     * After a full load this list is sorted newest first; AddCallback inserts at the front, while
     * IndexUpdateCallback and refreshItinerary replace entries in place without re-sorting.
     */
    public final List<ItineraryDescription> itineraries = new ArrayList<>();

    /**
     * Resolves collaborators from the task context, except mapDataService, which comes from
     * this.kernel, and then subscribes mapListener to map selection changes.
     */
    public ItineraryManagerImpl(TaskContext context, RoutingComponent.ComponentStateListener stateListener) {
        super(context, stateListener);
        this.clock = MANAGER_DESCRIPTOR.getManager(context, CurrentPositionHandler.class);
        this.itineraryStorage = MANAGER_DESCRIPTOR.getInternal(context, ItineraryTaskListener.class);
        this.locationService = MANAGER_DESCRIPTOR.getManager(context, LocationInfoManager.class);
        this.routeProvider = MANAGER_DESCRIPTOR.getManager(context, NavigationManager.class);
        this.mapDataService = MANAGER_DESCRIPTOR.getManager(this.kernel, RouteSettingsView.class);
        this.mapService = MANAGER_DESCRIPTOR.getManager(context, MapSelectionController.class);
        this.mapService.addSelectionListener(this.mapListener);
    }

    @Override
    public void onStart() {
        // Resumes the queue before enqueuing, then enqueues a refresh flagged true, whereas
        // refreshItineraries passes false.
        this.resume2();
        this.enqueue(new ItineraryRefreshTask(this, true));
        this.onActivate();
    }

    @Override
    public void onInitialize() {
        // Same sequence as onStart: resume, enqueue a refresh flagged true, then activate.
        this.resume2();
        this.enqueue(new ItineraryRefreshTask(this, true));
        this.onActivate();
    }

    @Override
    public void onPause() {
        // Halting first makes callbacks that arrive later see isHalted and leave the list alone;
        // only after that is the list emptied under the lock.
        this.halt();
        synchronized (this.lock2) {
            this.itineraries.clear();
        }
    }

    @Override
    public void onShutdownComplete() {
        super.onShutdownComplete();
        // The selection listener is removed only after the base shutdown handling has run.
        this.mapService.removeSelectionListener(this.mapListener);
    }

    @Override
    public void onStop() {
        // Also runs onShutdownComplete directly, so stopping detaches mapListener as well as
        // halting and clearing the list.
        this.halt();
        synchronized (this.lock2) {
            this.itineraries.clear();
        }

        this.onShutdownComplete();
    }

    @Override
    public void listItineraries(int index, ItineraryStorageTask.ItineraryListListener listener) {
        // Queued like every other request, so the copy sees the list only after earlier queued
        // work has run; the result goes to listener.
        this.enqueue(new ItineraryCopyTask(this, index, listener));
    }

    @Override
    public void loadItinerary(String name, ItineraryStorageView.ItineraryLoadListener callback) {
        // The load is queued; the answer reaches callback later, through a task such as the one
        // LoadCallback serves.
        this.enqueue(new ItineraryLoadTask(this, name, callback));
    }

    @Override
    public void refreshItineraries() {
        // Flag false, unlike the true passed from onStart and onInitialize.
        this.enqueue(new ItineraryRefreshTask(this, false));
    }

    /**
     * Receives the outcome of storing a new itinerary, records it at the front of the list and
     * optionally checks it against the map.
     */
    public final class AddCallback implements ItineraryTaskListener.SaveCallback {
        public final ItineraryManagerImpl outer = ItineraryManagerImpl.this;

        public final ItineraryStorageView.ItineraryCreateListener listener;
        public final LocationObserver locations;

        public AddCallback(ItineraryStorageView.ItineraryCreateListener listener, LocationObserver locations) {
            this.listener = listener;
            this.locations = locations;
        }

        public void onAdded(ItineraryStorageTask.StorageStatus status, ItineraryDescription itinerary) {
            // Ordinals 0 and 2 fall through to draining and notifying the listener; ordinal 1
            // updates the list; any other ordinal throws IllegalArgumentException.
            int ordinal = status.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    if (ItineraryManagerImpl.this.isHalted()) return;
                    // Created and modified get the same current UTC time; the cast requires the
                    // clock's signal state to be a LocalTimeValue.
                    itinerary.modified = itinerary.created = ((LocalTimeInfo.LocalTimeValue) ItineraryManagerImpl.this.clock.getSignalState()).utcMillis;
                    synchronized (ItineraryManagerImpl.this.lock2) {
                        // Inserting at index 0 keeps the newest-first order, since this entry
                        // carries the current time.
                        ItineraryManagerImpl.this.itineraries.add(0, itinerary);
                    }
                    // Only with locations present is the itinerary sent to the map;
                    // ItinerarySaveConsumer then receives the on-map result, and this method
                    // returns without draining.
                    if (this.locations != null) {
                        MapSelectionItem selectedItem = ItineraryManagerImpl.this.mapService.getSelectedItem();
                        ItineraryManagerImpl.sendItineraryToMap(ItineraryManagerImpl.this, itinerary, selectedItem, new ItinerarySaveConsumer(this, itinerary, status));
                    }
                    return;
                }
                if (ordinal != 2) {
                    throw new IllegalArgumentException("Unknown result. Got " + status);
                }
            }
            // The queue is drained before the listener is told, for ordinals 0 and 2.
            ItineraryManagerImpl.this.drainQueue();
            if (this.listener != null) {
                ((ItineraryStorageTaskImpl.PointsNotifier) this.listener).dispatchToListeners(status, itinerary);
            }
        }
    }

    public final class ListLoadCallback implements ItineraryTaskListener.ItineraryCallback {
        /**
         * When false, the list is emptied before the loaded entries are added; when true, loaded
         * entries are appended to what is already there.
         */
        public final boolean keepExisting;

        public ListLoadCallback(boolean keepExisting) {
            this.keepExisting = keepExisting;
        }

        @Override
        public void onItineraries(ItineraryStorageTask.StorageStatus status, List<ItineraryDescription> loaded) {
            // Only ordinal 1 changes the list; ordinals 0 and 2 just drain the queue, and any
            // other value throws.
            int ordinal = status.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw new IllegalArgumentException("Unknown result. Got " + status);
                    }
                } else {
                    // A result arriving after halt is dropped before the lock is taken, and the
                    // queue is not drained.
                    if (ItineraryManagerImpl.this.isHalted()) return;
                    synchronized (ItineraryManagerImpl.this.lock2) {
                        if (!this.keepExisting) {
                            ItineraryManagerImpl.this.itineraries.clear();
                        }
                        MapSelectionItem selectedItem = ItineraryManagerImpl.this.mapService.getSelectedItem();
                        for (ItineraryDescription itinerary : loaded) {
                            // itineraries without stored bounds get their locations loaded first
                            if (((ItinerarySettingsStore.EntrySettings) ItineraryManagerImpl.this.mapDataService.getItineraryEntry(itinerary.name)).boundingBox == null) {
                                // Queued rather than run here; when the queue runs this Runnable,
                                // it loads the itinerary's locations to compute and store its
                                // bounds.
                                ItineraryManagerImpl.this.enqueue(new LocationsCallback(itinerary));
                            } else {
                                // Entries that already have bounds are checked against the
                                // selected map right away; BooleanSettingListener receives the
                                // true or false outcome.
                                ItineraryManagerImpl.sendItineraryToMap(ItineraryManagerImpl.this, itinerary, selectedItem, new BooleanSettingListener(itinerary));
                            }
                            // Added whichever of the two paths was taken above.
                            ItineraryManagerImpl.this.itineraries.add(itinerary);
                        }
                        // Sorted once after all entries are added, so, for example, loaded
                        // timestamps 10, 30 and 20 end up as 30, 20, 10.
                        Collections.sort(ItineraryManagerImpl.this.itineraries, REVERSE_TIMESTAMP_ORDER);
                    }
                }
            }
            ItineraryManagerImpl.this.drainQueue();
        }
    }

    /**
     * Replaces the entry at a given position with an updated description after a storage update.
     */
    public final class IndexUpdateCallback implements ItineraryTaskListener.UpdateCallback {
        public final ItineraryStorageTask.ItineraryLoadListener task;

        public IndexUpdateCallback(ItineraryStorageTask.ItineraryLoadListener task) {
            this.task = task;
        }

        public void onIndexUpdated(ItineraryStorageTask.StorageStatus status, int index, ItineraryDescription itinerary) {
            int ordinal = status.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw new IllegalArgumentException("Unknown result. Got " + status);
                    }
                } else {
                    // A late result after halt leaves the list untouched and returns before
                    // draining or notifying the task.
                    if (ItineraryManagerImpl.this.isHalted()) return;
                    synchronized (ItineraryManagerImpl.this.lock2) {
                        // The new modified time is the current clock value, but the list is not
                        // re-sorted, so the entry keeps its old position.
                        itinerary.modified = ((LocalTimeInfo.LocalTimeValue) ItineraryManagerImpl.this.clock.getSignalState()).utcMillis;
                        // index must be within the list bounds, or List.set throws
                        // IndexOutOfBoundsException.
                        ItineraryManagerImpl.this.itineraries.set(index, itinerary);
                    }
                }
            }
            ItineraryManagerImpl.this.drainQueue();
            // The task is told after draining, for ordinals 0, 1 and 2 alike.
            this.task.onLoaded(status, itinerary);
        }
    }

    /**
     * Removes the entry with the given name once storage confirms an operation on it.
     */
    public final class NameCallback implements ItineraryTaskListener.StorageCallback {
        public final ItineraryStorageTask.ItineraryNameListener storageTask;
        public final String name;

        public void onNameResult(ItineraryStorageTask.StorageStatus status, String resultName) {
            // The reported name must equal the requested one exactly; a mismatch throws before the
            // status is examined.
            if (!this.name.equals(resultName)) {
                throw new IllegalStateException(new StringBuilder("Unexpected name. Wanted \"").append(this.name).append("\", got \"").append(resultName).append("\"").toString());
            }
            int ordinal = status.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw new IllegalArgumentException("Unknown result. Got " + status);
                    }
                } else {
                    if (ItineraryManagerImpl.this.isHalted()) return;
                    // Name-only probe: indexOf finds the entry only if ItineraryDescription
                    // equality matches on this description, and a missing entry is simply skipped.
                    ItineraryDescription removed = new ItineraryDescription(resultName);
                    synchronized (ItineraryManagerImpl.this.lock2) {
                        int index = ItineraryManagerImpl.this.itineraries.indexOf(removed);
                        if (index >= 0) {
                            ItineraryManagerImpl.this.itineraries.remove(index);
                        }
                    }
                }
            }
            ItineraryManagerImpl.this.drainQueue();
            // The caller's listener is told after draining, whatever non-throwing status was
            // received.
            this.storageTask.onNameResult(status, resultName);
        }

        public NameCallback(String name, ItineraryStorageTask.ItineraryNameListener storageTask) {
            this.storageTask = storageTask;
            this.name = name;
        }
    }

    /**
     * Two-stage load: onIds receives the stored location ids, and onSegmentsLoaded receives the
     * resolved locations and reports the result.
     */
    public final class LoadCallback implements ItineraryTaskListener.ItineraryIdsCallback, LocationInfoManager.RouteSegmentCallback {
        public final ItineraryStorageView.ItineraryLoadListener listener;
        public final String name;

        public LoadCallback(String name, ItineraryStorageView.ItineraryLoadListener listener) {
            this.listener = listener;
            this.name = name;
        }

        @Override
        public void onIds(ItineraryStorageTask.StorageStatus status, List<Long> ids) {
            int ordinal = status.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    // Dropped without draining or reporting if the manager was halted meanwhile.
                    if (ItineraryManagerImpl.this.isHalted()) return;
                    // The locations are loaded asynchronously. This object receives them in
                    // onSegmentsLoaded, which then drains the queue and reports.
                    ItineraryManagerImpl.this.locationService.deleteTracks(ids, this, 10);
                    return;
                }
                if (ordinal != 2) {
                    throw new IllegalArgumentException("Unknown result. Got " + status);
                }
            }
            ItineraryManagerImpl.this.drainQueue();
            // For ordinals 0 and 2, the listener gets a name-only description and an empty
            // location list.
            this.listener.onItineraryLoaded(status, new ItineraryDescription(this.name), new ArrayList<>());
        }

        @Override
        public void onSegmentsLoaded(int resultCode, List<Location2> locations) {
            // resultCode is not consulted; the outcome depends only on the locations list and on
            // whether the name is still present in itineraries.
            ItineraryStorageTask.StorageStatus invalid = ItineraryStorageTask.StorageStatus.INVALID_OPERATION;
            if (ItineraryManagerImpl.this.isHalted()) return;
            // No locations means INVALID_OPERATION with a name-only description and an empty list.
            if (locations.isEmpty()) {
                ItineraryManagerImpl.this.drainQueue();
                this.listener.onItineraryLoaded(invalid, new ItineraryDescription(this.name), new ArrayList<>());
                return;
            }
            ItineraryDescription wanted = new ItineraryDescription(this.name);
            synchronized (ItineraryManagerImpl.this.lock2) {
                // The stored description, not the name-only probe, is passed back with DONE, so
                // the listener sees its timestamps and other fields.
                int index = ItineraryManagerImpl.this.itineraries.indexOf(wanted);
                if (index >= 0) {
                    ItineraryManagerImpl.this.drainQueue();
                    this.listener.onItineraryLoaded(ItineraryStorageTask.StorageStatus.DONE, ItineraryManagerImpl.this.itineraries.get(index), locations);
                    return;
                }
                // The itinerary was removed from the list while its locations loaded, so the load
                // is reported as INVALID_OPERATION.
                ItineraryManagerImpl.this.drainQueue();
                this.listener.onItineraryLoaded(invalid, new ItineraryDescription(this.name), new ArrayList<>());
                return;
            }
        }
    }

    @Override
    public void refreshItinerary(String name, ItineraryStorageView.ItineraryRefreshListener callback) {
        // Runs directly rather than through the queue, finding the entry by a linear scan that
        // compares names exactly.
        ItineraryDescription found;
        synchronized (this.lock2) {
            Iterator<ItineraryDescription> iterator = this.itineraries.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }
                NamedItem item = iterator.next();
                if (item.getName().equals(name)) {
                    found = (ItineraryDescription) item;
                    break;
                }
            }
        }
        // Both a matching entry and a current route planner are needed; otherwise the callback
        // gets INVALID_OPERATION with a name-only description.
        RoutePlanner route = this.routeProvider.getCurrentRoutePlanner();
        if (found != null && route != null) {
            // Builds the point list as origin, then each intermediate waypoint, then destination:
            // origin A, vias B and C, and destination D give [A, B, C, D].
            ArrayList<Location2> locations = new ArrayList<>();
            locations.add(route.getOrigin());
            Iterator<Location2> viaIterator = route.getIntermediateWaypoints().iterator();
            while (viaIterator.hasNext()) {
                locations.add(viaIterator.next());
            }
            locations.add(route.getDestination());
            // The storage request is made outside the lock, and the callback must actually be an
            // ItineraryLoadListener for this cast to succeed.
            this.itineraryStorage.requestItinerary(found, locations, (ItineraryStorageView.ItineraryLoadListener) callback);
            synchronized (this.lock2) {
                // The entry is looked up again, since the list may have changed after the first
                // lock was released; if it is gone, no timestamp is written.
                int index = this.itineraries.indexOf(found);
                if (index >= 0) {
                    // Stamps the current time and writes the entry back at the same position,
                    // without re-sorting.
                    found.modified = ((LocalTimeInfo.LocalTimeValue) this.clock.getSignalState()).utcMillis;
                    this.itineraries.set(index, found);
                }
                return;
            }
        }
        ItineraryStorageTask.StorageStatus invalid = ItineraryStorageTask.StorageStatus.INVALID_OPERATION;
        ItineraryDescription notFound = new ItineraryDescription(name);
        ((ItineraryStorageView.ItineraryLoadListener) callback).onItineraryLoaded(invalid, notFound, new ArrayList<>());
    }

    @Override
    public void renameItinerary(String name, String newName, ItineraryStorageTask.ItineraryLoadListener listener) {
        // Rename is queued as one task carrying both the old and the new name.
        this.enqueue(new ItineraryRemoveTask(this, name, listener, newName));
    }

    @Override
    public void deleteItinerary(String name, ItineraryStorageTask.ItineraryNameListener listener) {
        // Deletion is queued; its result reaches listener later.
        this.enqueue(new ItineraryRemover(this, name, listener));
    }

    @Override
    public void createItinerary(String name, RoutePlanner route, ItineraryStorageView.ItineraryCreateListener callback) {
        // Creation is queued together with the route whose points become the itinerary.
        this.enqueue(new ItineraryUpdater(this, route, name, callback));
    }

    @Override
    public String describeState() {
        // Fixed label that identifies this manager in state descriptions.
        return "TaskKit.Manager.ItineraryManager";
    }

    /**
     * Each location with id 0 is resolved asynchronously in the order departure, first such via,
     * destination, and each handler receives what it needs to continue; only when all ids are
     * non-zero is an ItineraryImpl built and reported to callback via ItineraryResolver.
     */
    public final void populateItineraryWithLocations(String name, Location2 departure, List<Location2> vias, Location2 destination, ItineraryStorageView.ItineraryCreateListener callback) {
        // first a flag for a via without an id, then the index of that via
        int index;
        // A departure with id 0 goes to the else branch at the end, which resolves its coordinate
        // before anything else.
        if (departure.getId() != 0L) {
            Iterator<Location2> viaIterator = vias.iterator();
            // Finds the first via with id 0: ids [5, 0, 7] set the flag to 1, and ids [5, 7] leave
            // it at 0.
            do {
                if (!viaIterator.hasNext()) {
                    index = 0;
                    break;
                }
                Location2 via = viaIterator.next();
                if (via.getId() != 0L) continue;
                index = 1;
                break;
            } while (true);
            // locations without an id are resolved one at a time before the itinerary is built
            if (index != 0) {
                ArrayList resolved = new ArrayList();
                // index is reused as the position: for ids [5, 0, 7], the via at 0 is added to
                // resolved, the via at 1 is released and resolved, and its handler gets 2 as the
                // next position to continue from.
                for (index = 0; index < vias.size(); ++index) {
                    Location2 via = vias.get(index);
                    if (via.getId() == 0L) {
                        via.release();
                        this.locationService.validateRoute(via.getCoordinate(), new ItineraryUpdateHandler(this, resolved, vias, index + 1, name, departure, destination, callback));
                        return;
                    }
                    resolved.add(via);
                }
                return;
            }
            // Runs only when every via has an id; the destination is the last location that can
            // need resolving.
            if (destination.getId() == 0L) {
                destination.release();
                this.locationService.validateRoute(destination.getCoordinate(), new ItineraryListConsumer(this, name, departure, vias, callback));
                return;
            }
            ItineraryImpl itinerary = new ItineraryImpl(this.kernel);
            ItineraryResolver resolver = new ItineraryResolver(this, name, callback);
            if (DebugFlags.DEBUG_LOGGING) {
                String message = "populateItineraryWithLocations, src:" + departure + " dest:" + destination + " vias:" + vias + " mError:" + itinerary.finishReason;
            }
            // The resolver listens on the itinerary, so the finish or notify calls below reach it
            // and, through it, callback.
            itinerary.listeners.add(resolver);
            Object destinationLock = itinerary.lock;
            synchronized (destinationLock) {
                // Checks run under the itinerary's own lock; finish(2) marks an invalid
                // destination, and a non-zero finishReason skips the via checks.
                if (!ItineraryImpl.hasValidTime(destination)) {
                    if (DebugFlags.DEBUG_ROUTE) {
                        String message = "destination location is not valid, dest:" + destination;
                    }
                    itinerary.finish(2);
                }
                if (itinerary.finishReason == 0) {
                    itinerary.destinationWaypoint.setRoute(destination);
                    if (!NavUtils.isEmptyCollection(vias)) {
                        for (Location2 via : vias) {
                            // The first via that fails hasValidTime clears the destination and
                            // stops adding vias, so only the vias before it remain.
                            if (!ItineraryImpl.hasValidTime(via)) {
                                itinerary.setDestination(null);
                                itinerary.finish(2);
                                break;
                            }
                            itinerary.viaWaypoints.add(new ItineraryImpl.Waypoint(via));
                        }
                    }
                }
            }
            // A finished itinerary just notifies that it finished; otherwise the departure is
            // checked, and on failure destination and vias are cleared, before listeners are
            // notified.
            if (itinerary.finishReason != 0) {
                itinerary.notifyFinished();
            } else {
                Object departureLock = itinerary.lock;
                synchronized (departureLock) {
                    if (!ItineraryImpl.hasValidTime(departure)) {
                        itinerary.setDestination(null);
                        itinerary.clearVias();
                        itinerary.finish(2);
                    } else {
                        itinerary.applyDeparture(departure);
                    }
                }
                itinerary.notifyListeners();
            }
            // After the itinerary is built, all locations passed in are released.
            departure.release();
            Iterator<Location2> remaining = vias.iterator();
            while (remaining.hasNext()) {
                remaining.next().release();
            }
            destination.release();
        } else {
            departure.release();
            // The departure continuation ItineraryLoadCallback carries the name, vias, destination
            // and callback so that it can resume resolving.
            this.locationService.validateRoute(departure.getCoordinate(), new ItineraryLoadCallback(this, name, vias, destination, callback));
        }
    }

    /**
     * Collects the labels of the given trees and of all their descendants at every depth into one
     * set, so duplicate labels appear once.
     */
    public static Set<String> collectItineraryNames(Collection<NamedTree> trees) {
        Set<String> names = new HashSet<>(CollectionsKt.map(trees, NamedTree::getLabel));

        // Gathers the children of every tree at this level, dropping null ones; recursion stops
        // when a level has no children left. Example: A with children B and C, where B has child
        // D, gives {A, B, C, D}.
        List<NamedTree> children = CollectionsKt.filterNotNull(CollectionsKt.flatMap(trees, NamedTree::getChildren));
        if (((ArrayList) children).isEmpty()) {
            return names;
        }
        names.addAll(ItineraryManagerImpl.collectItineraryNames(children));
        return names;
    }

    public static void sendItineraryToMap(ItineraryManagerImpl manager, ItineraryDescription itinerary, MapSelectionItem selectedItem, ValueConsumer callback) {
        // The itinerary's bounding box and country set come from its stored settings entry.
        ItinerarySettingsStore.EntrySettings settings = (ItinerarySettingsStore.EntrySettings)manager.mapDataService.getItineraryEntry(itinerary.name);
        BoundingBox itineraryBounds = settings.boundingBox;
        BoundingBox mapBounds = selectedItem == null?null:selectedItem.getSource();
        // Both the itinerary bounds and the selected map's bounds are needed; otherwise callback
        // gets FALSE immediately, without a map lookup.
        if (itineraryBounds != null && mapBounds != null) {
            Set<CountryCodes.CountryCode> countries = settings.options;
            // BooleanAndConsumer receives the map check result together with both boxes and passes
            // the combined answer to callback.
            BooleanAndConsumer onMapChecked = new BooleanAndConsumer(callback, mapBounds, itineraryBounds);
            manager.mapService.selectMap(RouteSearchListener.RouteSearchType.NAVIGATION, new ItineraryCompletionHandler(countries, onMapChecked));
        } else {
            if (DebugFlags.DEBUG_ITINERARY) {
                String message = "itinerary not on active map: " + itinerary;
            }
            callback.accept(Boolean.FALSE);
        }
    }

    public static CountryCodes.CountryCode getCountryCode(Location2 location) {
        // Null-checks the location and its address fields, and returns a country code only when
        // the address location reports itself as restored; otherwise it returns null.
        if (location != null && location.getAddressFields() != null && location.getAddressFields().getLocation().isRestored()) {
            return location.getAddressFields().getLocation().getSourceKind();
        }
        return null;
    }

    public interface Observer {
    }

    public interface Callback2 {
        void onPathsResolved(CountryCodes.CountryCode country);
    }

    /**
     * Runs as a queued task: run asks storage for the location ids, onIds loads the tracks, and
     * onLocations computes bounds and countries.
     */
    public final class LocationsCallback implements Runnable, ItineraryTaskListener.ItineraryIdsCallback, LocationInfoManager.TrackListener {
        public final ItineraryDescription itinerary;
        public final ItineraryManagerImpl owner = ItineraryManagerImpl.this;

        public LocationsCallback(ItineraryDescription itinerary) {
            this.itinerary = itinerary;
        }

        @Override
        public void onLocations(List<Location2> locations) {
            // An empty or missing location list disables the itinerary and drains the queue
            // without storing any bounds.
            if (NavUtils.isEmptyCollection(locations)) {
                this.itinerary.enabled = false;
                ItineraryManagerImpl.this.drainQueue();
                return;
            }
            BoundingBox bounds = new BoundingBox();
            EnumSet<CountryCodes.CountryCode> countries = EnumSet.noneOf(CountryCodes.CountryCode.class);
            boolean complete = true;
            // The box grows by each coordinate; one location without address fields stops the loop
            // and disables the itinerary, and nothing is stored.
            for (Location2 location : locations) {
                bounds.extend(location.getCoordinate());
                AddressFields addressFields = location.getAddressFields();
                if (addressFields == null) {
                    complete = false;
                    break;
                }
                countries.add(addressFields.getLocation().getSourceKind());
            }
            if (!complete) {
                this.itinerary.enabled = false;
                ItineraryManagerImpl.this.drainQueue();
                return;
            }
            // Bounds and countries are stored under the itinerary's name before the selected map
            // is checked.
            ItineraryManagerImpl.this.mapDataService.storeItineraryBoundingBox(this.itinerary.name, bounds, countries);
            MapSelectionItem selectedItem = ItineraryManagerImpl.this.mapService.getSelectedItem();
            // With a map selected, the country check continues in ItineraryRefreshCallback and the
            // queue is not drained here; with no map selected, it is drained right away.
            if (selectedItem != null) {
                ItineraryManagerImpl.this.mapService.selectMap(RouteSearchListener.RouteSearchType.NAVIGATION, new ItineraryCompletionHandler(countries, new ItineraryRefreshCallback(this, selectedItem, bounds)));
            } else {
                ItineraryManagerImpl.this.drainQueue();
            }
        }

        @Override
        public void onIds(ItineraryStorageTask.StorageStatus status, List<Long> ids) {
            // Only a DONE status with at least one id loads tracks; any other result disables each
            // received id and drains the queue.
            if (status == ItineraryStorageTask.StorageStatus.DONE && !NavUtils.isEmptyCollection(ids)) {
                ItineraryManagerImpl.this.locationService.loadTracks(ids, this);
            } else {
                for (Long id : ids) {
                    ItineraryManagerImpl.this.locationService.setEnabled(id, false);
                }
                ItineraryManagerImpl.this.drainQueue();
            }
        }

        @Override
        public void run() {
            // Called by the queue; this object is passed as the callback that receives the ids in
            // onIds.
            ItineraryManagerImpl.this.itineraryStorage.loadItinerary(this.itinerary, this);
        }
    }
}
