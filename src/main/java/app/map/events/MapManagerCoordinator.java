/*
 * Builds, orders and drives the navigation managers, and turns map selection events into service
 * and map state changes. registerManagers resolves the registered manager types and creates one
 * instance per type by reflection into managersByClass, which getManager reads. Managers given to
 * addManager are brought up one at a time: startInitialization kicks the first, and each onStopped
 * callback, counted in initCounter, kicks the next until every StateCallback gets onInit.
 * Selection callbacks update the shared MapSelectionManager hub, then choose by service state
 * whether to start, pause or only report the map state.
 */
package app.map.events;

import com.obsatro.navui.sigtaskkit.managers.ClLocationInfoManagerImpl;
import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;
import com.obsatro.navui.sigtaskkit.managers.ClRouteProposalManagerImpl;
import com.obsatro.navui.sigtaskkit.managers.ContentProvisioningManagerImpl;
import com.obsatro.navui.sigtaskkit.managers.CurrentPositionManagerImpl;
import com.obsatro.navui.sigtaskkit.managers.EventPubManagerImpl;
import com.obsatro.navui.sigtaskkit.managers.GuidanceManagerImpl;
import com.obsatro.navui.sigtaskkit.managers.ItineraryManagerImpl;
import com.obsatro.navui.sigtaskkit.managers.LocationInfoManagerImpl;
import com.obsatro.navui.sigtaskkit.managers.LocationSetExchangeManagerImpl;
import com.obsatro.navui.sigtaskkit.managers.MapInfoQueryManagerImpl;
import com.obsatro.navui.sigtaskkit.managers.MapMatchCandidateManagerImpl;
import com.obsatro.navui.sigtaskkit.managers.MapSelectionManagerImpl;
import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;
import com.obsatro.navui.sigtaskkit.managers.MapUpdateTestManagerImpl;
import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;
import com.obsatro.navui.sigtaskkit.managers.OdometerManagerImpl;
import com.obsatro.navui.sigtaskkit.managers.PoiInfoManagerImpl;
import com.obsatro.navui.sigtaskkit.managers.ProposedRouteManagerImpl;
import com.obsatro.navui.sigtaskkit.managers.RouteDemoManagerImpl;
import com.obsatro.navui.sigtaskkit.managers.RouteElementManagerImpl;
import com.obsatro.navui.sigtaskkit.managers.SearchManagerImpl;
import com.obsatro.navui.sigtaskkit.managers.SettingsManagerImpl;
import com.obsatro.navui.sigtaskkit.managers.SignOnTokensManagerImpl;
import com.obsatro.navui.sigtaskkit.managers.SpeechLocationManagerImpl;
import com.obsatro.navui.sigtaskkit.managers.TrackManagerImpl;
import com.obsatro.navui.sigtaskkit.managers.TrafficInfoManagerImpl;
import com.obsatro.navui.sigtaskkit.managers.UserProfileManagerImpl;
import com.obsatro.navui.sigtaskkit.managers.VehicleProfileManagerImpl;
import com.obsatro.navui.sigtaskkit.managers.WeatherFeedManagerCacheDecorator;
import com.obsatro.navui.sigtaskkit.managers.WeatherFeedManagerImpl;
import com.obsatro.navui.taskkit.mapselection.MapSelectionTask;

import app.core.TaskContext;
import app.core.TaskException;
import app.map.selection.MapSelectionItem;
import app.resource.graph.ResourceRegistry;
import app.route.manager.MapSelectionController;
import app.route.manager.RoutingComponent;
import app.task.listener.TaskControl;
import app.tasks.MapDetailsHolder;
import app.tasks.ServiceState;
import app.util.DebugFlags;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class MapManagerCoordinator implements ManagerCallbacks, MapSelectionTask.SelectionListener {

    static {
        try {
            System.loadLibrary("IconAssets2");
        } catch (Throwable a) {
        }
    }
    /**
     * Public constructor signature every manager implementation must have, since registerManagers
     * looks it up with getConstructor and passes appState and this in that order.
     */
    public static final Class<?>[] constructorParamTypes = {app.tasks.TaskContext.class, RoutingComponent.ComponentStateListener.class};
    public final app.tasks.TaskContext appState;
    /**
     * Selection state and listener hub shared with the posted listener tasks; created in the
     * constructor, so it is never null.
     */
    public final MapSelectionManager hub;
    /**
     * onStarted removes components from this list and, once it is empty, clears managersByClass
     * and fires onShutdown.
     */
    public final List<RoutingComponent> managers = new CopyOnWriteArrayList<>();

    /**
     * Second selection listener that, unlike the coordinator's own onSelected, refreshes the hub's
     * map info first and always leaves the service state at INITIALIZING or NO_MAP_INIT.
     */
    public final MapSelectionTask.SelectionListener mapSelectionListener = new MapSelectionTask.SelectionListener() {
        @Override
        public void onSelected(MapSelectionItem item) {

            if (DebugFlags.trace && (item != null))
                item.getName();

            MapSelectionManager hub = MapManagerCoordinator.this.hub;
            // mapProvider must be set before any selection event, or this throws
            // NullPointerException.
            List<MapSelectionItem> list = mapProvider.getSelectedItems();
            // Re-fetches the map selection controller through the coordinator held as the task
            // context's registry; the cast fails if that registry is another type, and the result
            // is null if the controller was never created.
            hub.mapInfo = ((MapManagerCoordinator) hub.taskContext.taskRegistry).getManager(MapSelectionController.class);
            hub.updateMapInfos(list);

            // With no item and exactly one listed map, a map awaiting activation is marked INVALID
            // instead; every other case, including a null item with zero or several maps, passes
            // the item to onMapActivated.
            if (item == null && list.size() == 1) {
                MapDetailsHolder pending = null;

                if (hub.mapInfos != null) {
                    // Only the first holder in PENDING_ACTIVATION is changed, and listeners are
                    // notified only when one was found.
                    for (MapDetailsHolder info : hub.mapInfos) {
                        if (info.getConditionValue() == TaskContext.LicenseStatus.LicenseState.PENDING_ACTIVATION) {
                            pending = info;
                            break;
                        }
                    }
                }
                if (pending != null) {
                    if (DebugFlags.debug)
                        ("Setting map to invalid... " + pending).toString();

                    // The condition field is written while holding the holder's own monitor.
                    synchronized (pending) {
                        pending.condition = TaskContext.LicenseStatus.LicenseState.INVALID;
                    }

                    hub.notifyListeners();
                }
            } else {
                hub.onMapActivated(item);
            }

            // A null item leaves the service in NO_MAP_INIT and tells both the app state and the
            // hub listeners that there is no map.
            if (item != null)
                startInitialization();
            else {
                appState.setState(ServiceState.NO_MAP_INIT);
                appState.notifyMapStateChanged(TaskContext.MapState.NO_MAP);
                MapManagerCoordinator.this.hub.notifyListeners();
            }
        }

        @Override
        public void onSelectionUpdated(List<MapSelectionItem> list,
                                       MapSelectionTask.SelectionListener.SelectionState updateType) {
        }
    };

    /**
     * Keyed by the resolved manager type, not the implementation class; filled only by
     * registerManagers, so getManager lookups must use that exact type.
     */
    public final Map<Class<? extends RoutingComponent>, RoutingComponent> managersByClass = Collections.synchronizedMap(new HashMap<Class<? extends RoutingComponent>, RoutingComponent>());

    /**
     * Must be set before registerManagers, which wraps it as the dependency root, and before
     * selections in the service states that check isRunning.
     */
    public TaskControl registry;

    public MapSelectionController mapProvider;

    /**
     * Index into managerStates of the manager now being brought up; set to 0 at the start and end
     * of each pass and by resetManagers.
     */
    public final AtomicInteger initCounter = new AtomicInteger(0);

    /**
     * Start order is the order of addManager calls; null managers are never added.
     */
    public final List<ManagerState> managerStates = new ArrayList<>();
    public final List<StateCallback> listeners = new CopyOnWriteArrayList<>();

    public MapManagerCoordinator(app.tasks.TaskContext appState) {

        this.appState = appState;
        this.hub = new MapSelectionManager(appState);
    }

    /**
     * Reports the item to the hub first, then reacts by service state: a non-null item mostly
     * (re)starts the sequential pass, while a null item either enters the no-map state or just
     * forwards the provider's map state.
     */
    @Override
    public void onSelected(MapSelectionItem item) {
        this.hub.onMapActivated(item);

        // Cases are ordinals of the service state.
        switch (appState.state.ordinal()) {
            // Starts a pass for a real map; a null item only reports NO_MAP and leaves the state
            // unchanged.
            case 0:
                if (item != null)
                    startInitialization();
                else
                    appState.notifyMapStateChanged(TaskContext.MapState.NO_MAP);
                break;

            // Managers are paused and the counter cleared before the pass restarts from the first
            // manager.
            case 1:
                if (item != null) {
                    resetManagers();
                    startInitialization();
                } else {
                    enterNoMapState();
                }
                break;

            // INITIALIZING is set even when the registry is not running, in which case no manager
            // is started here.
            case 2:
                if (item != null) {
                    appState.setState(ServiceState.INITIALIZING);

                    if (!registry.isRunning())
                        return;

                    startInitialization();
                } else {
                    if (DebugFlags.trace)
                        new StringBuilder("onMapActivated(").append(mapProvider.getSelectedMap()).append(")").toString();
                    appState.notifyMapStateChanged(mapProvider.getSelectedMap());
                }
                break;

            // Both states drop to NO_MAP whether or not an item is given.
            case 3:
            case 5:
                enterNoMapState();
                break;

            // Same running check as above, but the state stays as is until startInitialization
            // sets it.
            case 4:
                if (item != null) {

                    if (!registry.isRunning())
                        return;

                    startInitialization();
                } else {
                    if (DebugFlags.trace)
                        new StringBuilder("onMapActivated(").append(mapProvider.getSelectedMap()).append(")").toString();
                    appState.notifyMapStateChanged(mapProvider.getSelectedMap());
                }
                break;

            // Selections are ignored in these two states.
            case 6:
            case 7:

                break;

            // Any ordinal outside 0 to 7 throws.
            default:
                throw new IllegalStateException("State: " + appState.state + " unexpected for management layer");
        }
    }

    /**
     * Null managers are skipped; each other one is wrapped and appended to the start order.
     */
    public final void addManager(RoutingComponent manager) {
        if (manager != null) {
            managerStates.add(new ManagerState(manager));
        }
    }

    /**
     * Sets NO_MAP, pauses every manager and clears the counter, then reports the provider's
     * current map state; onStopped still advances in NO_MAP, so a late component callback can
     * start the next manager.
     */
    public final void enterNoMapState() {
        appState.setState(ServiceState.NO_MAP);
        resetManagers();
        TaskContext.MapState mapState = mapProvider.getSelectedMap();
        if (DebugFlags.trace)
            new StringBuilder("onMapActivated(").append(mapProvider.getSelectedMap()).append(")").toString();

        appState.notifyMapStateChanged(mapState);
    }

    /**
     * INITIALIZING is set before the first manager is kicked so its onStopped callback is counted;
     * throws IndexOutOfBoundsException when no manager was added.
     */
    public void startInitialization() {
        appState.setState(ServiceState.INITIALIZING);

        initCounter.set(0);
        managerStates.get(0).initManager();
    }

    /**
     * Removing a component that is absent while the list is already empty still counts as empty,
     * so the map is cleared and onShutdown is sent again.
     */
    @Override
    public void onStarted(RoutingComponent manager) {
        managers.remove(manager);

        if (managers.isEmpty()) {
            managersByClass.clear();

            for (ManagerCallbacks.StateCallback listener : listeners) {
                listener.onShutdown();
            }
        }
    }

    /**
     * Advances the start chain and ignores callbacks outside INITIALIZING or NO_MAP. With three
     * managers the pass starts #0, callbacks raise the counter to 1 and 2, starting #1 and #2; the
     * third reaches 3, equal to the size, so the counter resets and onInit fires.
     */
    @Override
    public void onStopped(RoutingComponent manager) {
        if (DebugFlags.info) {
            ("onIntialized(" + manager + ")").toString();
        }

        ServiceState state = appState.state;
        if ((state == ServiceState.INITIALIZING)
                || (state == ServiceState.NO_MAP)) {

            int curr = initCounter.incrementAndGet();


            if (curr < managerStates.size()) {
                if (DebugFlags.debug) {
                    new StringBuilder("init: ").append(curr).append("/").append(managerStates.size()).append(" ").append(managerStates.get(curr).manager).toString();
                }
                managerStates.get(curr).initManager();
            } else {
                initCounter.set(0);

                for (RoutingComponent m : managersByClass.values()) {
                    if (DebugFlags.debug) {
                        ("manager=" + m + ", state=" + m.getState()).toString();
                    }
                }

                for (ManagerCallbacks.StateCallback listener : listeners) {
                    listener.onInit();
                }
            }
        }
    }

    /**
     * Pauses every manager in start order and clears the counter; the service state is left to the
     * caller.
     */
    public final void resetManagers() {
        initCounter.set(0);

        for (ManagerState state : managerStates) {
            state.manager.pause();

            RoutingComponent manager = state.manager;
            if (DebugFlags.debug) {
                ("manager=" + manager + " state=" + manager.getState()).toString();
            }
        }
    }

    /**
     * Returns null when the type was never created or maps to an instance of another type;
     * isInstance is false for a missing entry.
     */
    @SuppressWarnings("unchecked")
    public <T extends RoutingComponent> T getManager(Class<T> type) {
        RoutingComponent m = managersByClass.get(type);

        if (type.isInstance(m))
            return ((T) type.cast(m));

        return null;
    }

    /**
     * Registers the registry itself and every manager descriptor in a fresh dependency registry,
     * resolves it, and creates an instance only for resolved types not yet in managersByClass, so
     * repeated calls add only missing ones.
     */
    @SuppressWarnings("unchecked")
    public void registerManagers() {
        ResourceRegistry dependencies = new ResourceRegistry(registry);

        registry.register(dependencies);
        EventPubManagerImpl.descriptor.register(dependencies);
        // The settings flag, false when absent, picks which location info implementation is
        // registered.
        if (this.appState.system.getSettings("com.obsatro.navui.settings")
                .getBoolean("com.obsatro.navui.setting.feature.enable_navcl_myplaces_user_profile", false)) {
            ClLocationInfoManagerImpl.managerRegistration.register(dependencies);
        } else {
            LocationInfoManagerImpl.registration.register(dependencies);
        }

        ClRouteManagerImpl.ROUTE_MANAGER_TYPE.register(dependencies);

        ProposedRouteManagerImpl.componentFactory.register(dependencies);
        RouteDemoManagerImpl.FACTORY.register(dependencies);
        NavigationManagerImpl.MANAGER_DESCRIPTOR.register(dependencies);
        CurrentPositionManagerImpl.managerKey.register(dependencies);
        GuidanceManagerImpl.REGISTRY.register(dependencies);
        TrafficInfoManagerImpl.MANAGER_TYPE.register(dependencies);
        RouteElementManagerImpl.MANAGER_INFO.register(dependencies);
        SettingsManagerImpl.registration.register(dependencies);
        SearchManagerImpl.MANAGER_INFO.register(dependencies);
        SpeechLocationManagerImpl.DESCRIPTOR.register(dependencies);
        ItineraryManagerImpl.MANAGER_DESCRIPTOR.register(dependencies);
        MapInfoQueryManagerImpl.managerDescriptor.register(dependencies);
        MapUpdateManagerImpl.TASK_TYPE.register(dependencies);
        MapUpdateTestManagerImpl.MANAGER_DESCRIPTOR.register(dependencies);
        TrackManagerImpl.DESCRIPTOR.register(dependencies);
        PoiInfoManagerImpl.FACTORY.register(dependencies);
        LocationSetExchangeManagerImpl.managerDescriptor.register(dependencies);
        ContentProvisioningManagerImpl.FACTORY.register(dependencies);
        VehicleProfileManagerImpl.REGISTRATION.register(dependencies);
        MapSelectionManagerImpl.MANAGER_DESCRIPTOR.register(dependencies);
        OdometerManagerImpl.MANAGER_DESCRIPTOR.register(dependencies);
        SignOnTokensManagerImpl.MANAGER_INFO.register(dependencies);
        UserProfileManagerImpl.MANAGER_TYPE.register(dependencies);
        MapMatchCandidateManagerImpl.managerDescriptor.register(dependencies);
        ClRouteProposalManagerImpl.FACTORY.register(dependencies);
        WeatherFeedManagerImpl.MANAGER_TYPE.register(dependencies);
        WeatherFeedManagerCacheDecorator.MANAGER_TYPE.register(dependencies);

        final List<Class<?>> managerTypes = new ArrayList<>();


        // Resolve order is kept; entries without an internal type are dropped.
        for (ResourceRegistry.InternalResource resource : dependencies.graph.resolve()) {
            Class<?> impl = resource.internalType;
            if (impl != null)
                managerTypes.add(impl);
        }

        if (DebugFlags.debug) {
            dependencies.converters.size();
            managerTypes.size();
        }

        if (DebugFlags.verbose) {
            for (Class<?> type : dependencies.converters.keySet()) {
                type.getSimpleName();
            }
            for (Class<?> type : managerTypes) {
                type.getSimpleName();
            }
        }
        // Argument order must match constructorParamTypes.
        Object[] initargs = {this.appState, this};


        // Instantiate each registered manager implementation that is not yet known.
        for (Class<?> type : managerTypes) {
            // Instances made before a failure stay in the map, so a later call resumes at the
            // failing type.
            if (!managersByClass.containsKey(type)) {
                try {
                    // A type with no converter entry gives null here, and getConstructor then
                    // throws NullPointerException.
                    Class<? extends RoutingComponent> impl = (Class<? extends RoutingComponent>) dependencies.converters.get(type);

                    Constructor<? extends RoutingComponent> c = impl.getConstructor(constructorParamTypes);
                    RoutingComponent instance = c.newInstance(initargs);

                    managersByClass.put((Class<? extends RoutingComponent>) type, instance);
                } catch (RuntimeException e) {

                    // Runtime exceptions pass through unwrapped; reflective failures, including
                    // exceptions thrown inside a manager constructor (wrapped by newInstance in
                    // InvocationTargetException), become a TaskException naming the type.
                    throw e;
                } catch (Exception se) {
                    throw new TaskException("Invalid Manager " + type.getSimpleName(), se);
                }
            }
        }
    }

    /**
     * Compares the hub's previous selection state with the update before storing it: COMPLETE to
     * PENDING posts a task telling listeners the status is unknown, PENDING to COMPLETE posts one
     * saying it changed; other pairs, or an empty listener list, post nothing.
     */
    @Override
    public void onSelectionUpdated(List<MapSelectionItem> selectedItems, MapSelectionTask.SelectionListener.SelectionState updateType) {
        MapSelectionManager hub = this.hub;
        Objects.requireNonNull(hub);
        MapSelectionTask.SelectionListener.SelectionState pendingUpdate = MapSelectionTask.SelectionListener.SelectionState.PENDING;
        if (DebugFlags.info) {
            ("handleMapInfoOnMapListReceived(), updateType: " + updateType).toString();
        }
        MapSelectionTask.SelectionListener.SelectionState currentType = hub.selectionState;
        MapSelectionTask.SelectionListener.SelectionState completeType = MapSelectionTask.SelectionListener.SelectionState.COMPLETE;
        if (currentType == completeType && updateType == pendingUpdate) {
            if (!hub.listeners.isEmpty()) {
                hub.taskContext.system.post(new ListenerFlushTask(hub));
            }
        } else if (currentType == pendingUpdate && updateType == completeType) {
            if (!hub.listeners.isEmpty()) {
                hub.taskContext.system.post(new ListenerResetTask(hub));
            }
        }
        // A repeated COMPLETE is still handled, so map infos are refreshed and listeners notified
        // whenever updateMapInfos reports a change.
        if (updateType != hub.selectionState || updateType == completeType) {
            hub.selectionState = updateType;
            if (updateType == completeType && hub.updateMapInfos(selectedItems)) {
                hub.notifyListeners();
            }
        }
        // Only non-COMPLETE updates may forward the provider's map state, and which map states are
        // forwarded depends on the service state.
        if (updateType != completeType) {
            // Cases are ordinals of the service state.
            switch (this.appState.state.ordinal()) {
                case 0:
                case 6:
                case 7:
                    break;
                // In this state only MAPS_UPDATED is forwarded.
                case 5:
                    if (this.mapProvider.getSelectedMap() == TaskContext.MapState.MAPS_UPDATED) {
                        this.appState.notifyMapStateChanged(this.mapProvider.getSelectedMap());
                        return;
                    }
                    return;
                default:
                    if (DebugFlags.trace) {
                        new StringBuilder("onMapListReceived(").append(this.mapProvider.getSelectedMap()).append(")").toString();
                    }
                    // Other service states forward only map states with ordinal 0 or 2; unlike
                    // onSelected, unknown service states are not rejected here.
                    int ordinal = this.mapProvider.getSelectedMap().ordinal();
                    if (ordinal == 0 || ordinal == 2) {
                        this.appState.notifyMapStateChanged(this.mapProvider.getSelectedMap());
                        return;
                    }
                    return;
            }
        }
    }

    /**
     * Wraps one component in the start order and maps its current component state to the call that
     * brings it up or down.
     */
    public static final class ManagerState {
        public final RoutingComponent manager;

        public ManagerState(RoutingComponent manager) {
            this.manager = manager;
        }

        /**
         * Component state ordinal 0 gets start and 5 gets resume; any other state gets no call,
         * and the pass then waits on that component's next onStopped.
         */
        public void initManager() {
            // Cases are ordinals of the component state.
            switch (manager.getState().ordinal()) {
                case 0:
                    if (DebugFlags.debug)
                        new StringBuilder("init_start manager=").append(manager).toString();
                    manager.start();
                    break;
                case 5:
                    if (DebugFlags.debug)
                        new StringBuilder("active_map manager=").append(manager).toString();
                    manager.resume();
                    break;
            }
        }

        /**
         * Calls shutdown unless the component state ordinal is 3 or 4.
         */
        public void shutdownManager() {
            switch (manager.getState().ordinal()) {
                case 3:
                case 4:
                    break;
                default:
                    manager.shutdown();
                    break;
            }
        }
    }
}
