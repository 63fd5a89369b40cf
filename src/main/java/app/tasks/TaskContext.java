/*
 * Runs the lifecycle of a navigation task context. It starts a lifeline service and a command hub,
 * moves through service states as the coordinator and the connection report in, and hands out task
 * objects only in states that permit them. The ordinal 0 branch of onStarted needs the hub that
 * clear() creates, and onInit then builds the RouteListenerManager and sets ACTIVE. Most
 * state-listener notices are posted to the system services with the listener as token, and
 * clearToken is called on that token before failure and success notices are posted. onShutdown and
 * shutdown undo the hub, heartbeat callback, preference listener and service registrations.
 */
package app.tasks;

import com.obsatro.navui.taskkit.contentprovisioning.ContentProvisioningTask;
import com.obsatro.navui.taskkit.liveservice.SignOnTokensTask;
import com.obsatro.navui.taskkit.mapselection.MapSelectionTask;

import app.core.IllegalTaskStateException;
import app.nornelix.UpdateRegionsListener;
import app.nornelix.UpdatesQueueLifecycleController;
import com.obsatro.navui.mapkit.UpdateRegionsTask;
import app.core.ListenerSet;
import app.core.Location2;
import app.core.MapComponentException;
import app.core.MscContext;
import app.core.TaskException;
import app.mapview.MapViewComponent;
import app.nav.NavClientManager;
import app.screen.NavUtils;
import app.screen.StockServiceBinder;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.settings.ReportSink;
import app.route.manager.RouteListenerBase;
import app.route.manager.WeatherFeedManager;
import app.route.manager.ContentProvisioningListener;
import app.route.manager.CurrentPositionHandler;
import app.route.manager.ItineraryStorageView;
import app.route.manager.LocationSearchManagerInterface;
import app.route.manager.LocationSetManager;
import app.route.manager.MapDataManager;
import app.route.manager.MapManagementController;
import app.route.manager.MapSelectionController;
import app.route.manager.NavigationEventListener;
import app.route.manager.NavigationManager;
import app.route.manager.BelleRioControl;
import app.route.manager.RouteAwareListener;
import app.route.manager.RouteElementsSource;
import app.route.manager.RouteListenerRegistry;
import app.route.manager.RouteManagerInterface;
import app.route.manager.RoutePlanningService;
import app.route.manager.RouteProposalListener;
import app.route.manager.LocationInfoManager;
import app.route.manager.RouteSettingsView;
import app.route.manager.RouteUpdateSource;
import app.route.manager.SignOnTokensView;
import app.route.manager.TickSource;
import app.route.manager.TrackCallbacks;
import app.route.manager.LocationEventListener;
import app.route.manager.TripQuery;
import app.route.manager.UserProfileController;
import app.route.manager.VehicleProfileController;
import app.map.events.ManagerCallbacks;
import app.map.events.ManagerActivateTask;
import app.map.events.MapManagerCoordinator;
import app.map.events.MapSelectionManager;
import app.plate.parse.LocalTimeInfo;
import app.plate.parse.PlateValidity;
import app.task.listener.TaskControl;
import app.task.listener.TrafficListener;
import remote.handler.hub.CompositeHandlerHub;
import app.location.lookup.AttributeMapper;
import d.a.a.l.lifecycle.LifecycleState;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

/**
 * Execution context for components.
 */
public class TaskContext implements app.core.TaskContext, TaskControl.TaskControlCallback,
        TrafficListener.TrafficCallback, PreferenceStore.PreferenceChangeListener,
        ManagerCallbacks.StateCallback {
    /**
     * Options that the TaskContext can accept.
     */
    public enum TaskOption {
        CONTENT_PROVISIONING,
        DISABLE_MAP_ACTIVATION;

        TaskOption() {}
    }

    /** Task classes that may already be created before the context is active. */
    public static final Set<Class<? extends MscContext>> ALWAYS_AVAILABLE_TASKS = new HashSet<>();
    static {
        // In states with ordinal 2 or 4, getService still hands out these three types and refuses
        // all others.
        ALWAYS_AVAILABLE_TASKS.add(ContentProvisioningTask.class);
        ALWAYS_AVAILABLE_TASKS.add(MapSelectionTask.class);
        ALWAYS_AVAILABLE_TASKS.add(SignOnTokensTask.class);
    }

    /**
     * This is always a MapManagerCoordinator, created in the constructor; many methods cast it to
     * reach its managers and hub.
     */
    public final ManagerCallbacks taskRegistry;
    public final ReportSink diagnostics;
    /**
     * This may be null; getClientKit throws rather than return null.
     */
    public final NavClientManager clientKit;
    /**
     * Falls back to "NavUI" when the given name has no text; the thread that runs the constructor
     * is renamed to it.
     */
    public final String threadName;
    public final ListenerSet<StateListener> stateListeners = new ListenerSet<StateListener>();
    /**
     * Follows the binding flag of the system services. It is added in the constructor and removed
     * in shutdown.
     */
    public final NavigationHost.FlagListener settingListener = new NavigationStartHandler(this);
    public final ContextServices system;
    /**
     * Fetched from the hub in onInit only while still null. The heartbeat callback is added to it
     * or removed from it as the setting changes.
     */
    public TrafficListener heartbeatMonitor;
    /** The one map update queue behind every UpdateRegionsTask of this context. */
    public UpdatesQueueLifecycleController updatesQueue;
    /**
     * Holds the last value given to setEnabled, whether or not it reached the NavigationManager.
     */
    public boolean sharingEnabled;
    /**
     * The PlateValidity shared through AttributeMapper, fetched or created in clear().
     */
    public PlateValidity lifelineCache;
    /**
     * The command hub. It stays null until clear() finds the service bound and is set back to null
     * in onShutdown; work is posted to it only while it is non-null.
     */
    public TaskControl taskInterface;
    /**
     * Exists only from onInit until onShutdown; getMapState throws while it is null.
     */
    public RouteListenerManager itemResolver;
    /**
     * Records that the heartbeat preference listener was added, so shutdown removes it only in
     * that case.
     */
    public boolean heartbeatRegistered;
    /**
     * Volatile, so reads on other threads see the latest transition; in this class it is written
     * only through setState.
     */
    public volatile ServiceState state = ServiceState.INIT;

    /**
     * Filled once from the constructor argument; a null or empty argument leaves it empty.
     */
    public final EnumSet<TaskOption> options = EnumSet.noneOf(TaskOption.class);

    /**
     * The constructor.
     *
     * @param system
     *            the services available.
     * @param kit
     *            the client library kit.
     * @param taskOptions
     *            the options for the TaskContext. See {@link TaskOption}.
     * @param threadName
     *            the name to set the current thread to if not null or empty.
     */
    public TaskContext(final ContextServices system, final NavClientManager kit,
                       final EnumSet<TaskOption> taskOptions, final String threadName) {
        // Pulls the report sink from the services, copies the options, names the current thread,
        // registers the binding-flag listener and finally creates the coordinator.
        if (DebugFlags.DEBUG_LOGGING) {
            ("SigTaskContext() @" + Integer.toHexString(this.hashCode()) + ", options: " + taskOptions).toString();
        }
        // The services object must be a StockServiceBinder, or this cast throws
        // ClassCastException.
        this.diagnostics = ((StockServiceBinder) system).getReportSink();
        // The options are copied, so later changes to the caller's set do not affect this context.
        if (!NavUtils.isEmptyCollection(taskOptions)) {
            this.options.addAll(taskOptions);
        }
        if (NavUtils.hasText(threadName)) {
            this.threadName = threadName;
        } else {
            this.threadName = "NavUI";
        }
        Thread.currentThread().setName(this.threadName);
        this.system = system;
        this.clientKit = kit;
        // Only when the listener is newly added is it told the current binding state at once, so
        // it starts in step without waiting for a change.
        if (((StockServiceBinder) this.system).listeners.add(this.settingListener)) {
            ((NavigationStartHandler) this.settingListener).onFlagChanged(((StockServiceBinder) this.system).isBound);
        }
        // The coordinator receives this context after every other final field has been set.
        this.taskRegistry = new MapManagerCoordinator(this);
    }

    @Override
    public void onStarted() {
        if (DebugFlags.DEBUG_VERBOSE) {
            ("READY(" + this.state + ")").toString();
        }
        if (DebugFlags.DEBUG_STATE) {
            ("Task context ready. State=" + this.state).toString();
        }
        // states are matched by their declaration order
        switch (this.state.ordinal()) {
            // With no hub yet, this branch does nothing. Otherwise every manager type is added in
            // the fixed order below.
            case 0: {
                final MapManagerCoordinator coordinator = (MapManagerCoordinator) this.taskRegistry;
                // This assigns and tests in one step, so the registry is refreshed from the hub
                // even when the result is null.
                if ((coordinator.registry = coordinator.appState.taskInterface) != null) {
                    coordinator.registerManagers();
                    coordinator.addManager(coordinator.getManager(MapDataManager.class));
                    coordinator.addManager(coordinator.getManager(MapSelectionController.class));
                    coordinator.addManager(coordinator.getManager(LocationInfoManager.class));
                    coordinator.addManager(coordinator.getManager(NavigationEventListener.class));
                    coordinator.addManager(coordinator.getManager(RouteManagerInterface.class));
                    coordinator.addManager(coordinator.getManager(TripQuery.class));
                    coordinator.addManager(coordinator.getManager(RouteAwareListener.class));
                    coordinator.addManager(coordinator.getManager(LocationSetManager.class));
                    coordinator.addManager(coordinator.getManager(WeatherFeedManager.class));
                    coordinator.addManager(coordinator.getManager(RouteListenerBase.class));
                    coordinator.addManager(coordinator.getManager(ItineraryStorageView.class));
                    coordinator.addManager(coordinator.getManager(BelleRioControl.class));
                    coordinator.addManager(coordinator.getManager(NavigationManager.class));
                    coordinator.addManager(coordinator.getManager(SignOnTokensView.class));
                    coordinator.addManager(coordinator.getManager(LocationSearchManagerInterface.class));
                    coordinator.addManager(coordinator.getManager(RouteElementsSource.class));
                    coordinator.addManager(coordinator.getManager(RouteProposalListener.class));
                    coordinator.addManager(coordinator.getManager(RouteUpdateSource.class));
                    coordinator.addManager(coordinator.getManager(RoutePlanningService.class));
                    coordinator.addManager(coordinator.getManager(RouteListenerRegistry.class));
                    coordinator.addManager(coordinator.getManager(ContentProvisioningListener.class));
                    coordinator.addManager(coordinator.getManager(TrackCallbacks.class));
                    coordinator.addManager(coordinator.getManager(LocationEventListener.class));
                    coordinator.addManager(coordinator.getManager(VehicleProfileController.class));
                    coordinator.addManager(coordinator.getManager(RouteSettingsView.class));
                    coordinator.addManager(coordinator.getManager(TickSource.class));
                    coordinator.addManager(coordinator.getManager(MapManagementController.class));
                    coordinator.addManager(coordinator.getManager(UserProfileController.class));
                    coordinator.addManager(coordinator.getManager(CurrentPositionHandler.class));
                    // The selection controller is also kept on the coordinator. When present, it
                    // gets the coordinator as callback and the selection listener, and the branch
                    // ends there.
                    final MapSelectionController mapProvider = coordinator.getManager(MapSelectionController.class);
                    coordinator.mapProvider = mapProvider;
                    if (mapProvider != null) {
                        mapProvider.registerCallback(coordinator);
                        coordinator.mapProvider.addSelectionCallback(coordinator.mapSelectionListener);
                        break;
                    }
                    coordinator.appState.onProgress(140);
                }
                break;
            }
            // These states need no work when the context starts.
            case 1:
            case 2:
            case 6:
                break;
            // Ordinal 3 goes straight to onInit, which builds the resolver and sets ACTIVE.
            case 3: {
                onInit();
                break;
            }
            // Initialization starts only once a map has been selected; otherwise this state waits
            // for a later start.
            case 4: {
                if (((MapManagerCoordinator) this.taskRegistry).getManager(MapSelectionController.class).getSelectedItem() != null) {
                    ((MapManagerCoordinator) this.taskRegistry).startInitialization();
                }
                break;
            }
            case 5: {
                ((MapManagerCoordinator) this.taskRegistry).registerManagers();
                break;
            }
            // Every new state constant needs a case here, or startup fails with this exception.
            default: {
                throw new IllegalStateException(("State: " + this.state) + " not handled by onReady()");
            }
        }
    }


    @Override
    public void clear() {
        // Setup is skipped whenever the hub already exists. While the service is unbound the hub
        // stays null, so a later call repeats these setup steps.
        if (this.taskInterface == null) {
            ((MapManagerCoordinator) this.taskRegistry).listeners.add(this);
            PlateValidity ll;
            // Locking on AttributeMapper means two threads running this block at once cannot both
            // create a PlateValidity.
            synchronized (AttributeMapper.class) {
                ll = AttributeMapper.plateValidity;
                if (ll == null) {
                    ll = new LocalTimeInfo();
                    AttributeMapper.plateValidity = ll;
                }
            }
            this.lifelineCache = ll;

            // Heartbeat changes are watched only when the settings store exists, and
            // heartbeatRegistered records this for shutdown.
            final PreferenceStore prefs = this.system.getSettings("com.obsatro.navui.settings");
            if (prefs != null) {
                prefs.addListener(this, "com.obsatro.navui.setting.monitor.welnenix.heartbeat");
                this.heartbeatRegistered = true;
            }
            ((StockServiceBinder) this.system).startService("com.obsatro.welnenix.WelneNixLifeline");
            if (((StockServiceBinder) this.system).isServiceBound()) {
                if (this.taskInterface == null) {
                    final CompositeHandlerHub rtTask = new CompositeHandlerHub(this, this);
                    rtTask.start();
                    this.taskInterface = rtTask;
                }

            }
        }
    }

    /**
     * Each call returns a newly created task object; the lifecycle state decides first whether the
     * requested type may be created.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends MscContext> T getService(final Class<T> task) {
        // states are matched by their declaration order
        switch (this.state.ordinal()) {
            // Ordinals 0, 1, 3, 6 and 7 refuse every task type.
            case 0:
            case 1:
            case 3:
            case 6:
            case 7:
                throw new TaskException("task not yet ready: " + this.state.label);
            // For example, MapSelectionTask passes here, while RoutePlanningTask throws
            // TaskException.
            case 2:
            case 4:
                if (!TaskContext.ALWAYS_AVAILABLE_TASKS.contains(task)) {
                    throw new TaskException("task not yet ready: " + this.state.label);
                }
                break;
            // Ordinal 5 permits every task type.
            case 5:
                break;
            default:
                if (DebugFlags.DEBUG_ERRORS) {
                    String label = this.state.label;
                }
                throw new IllegalTaskStateException("state: " + this.state.label + "not understood for newTask");
        }
        // UpdateRegionsTask skips the name lookup. Each request gets a new UpdateRegionsListener
        // over one queue created on first use, and onStart is not called for it.
        if (task == UpdateRegionsTask.class) {
            if (updatesQueue == null) {
                updatesQueue = new UpdatesQueueLifecycleController(this);
            }
            return (T) new UpdateRegionsListener(updatesQueue);
        }
        // Matching is by simple name only, so a class from any package with one of these simple
        // names gets the implementation below.
        final String taskNameStr = task.getSimpleName();
        BaseTask newTask = null;
        switch (taskNameStr) {
            case "ContentProvisioningTask":
                newTask = new ContentProvisioner(this);
                break;
            case "GeoCoderTask":
                newTask = new GeoCoderTaskImpl(this);
                break;
            case "CurrentRouteTask":
                newTask = new CurrentRouteTaskImpl(this);
                break;
            case "CurrentPositionTask":
                newTask = new CurrentPosition(this);
                break;
            case "LocationSetExchangeTask":
                newTask = new LocationSetExchangeTaskImpl(this);
                break;
            case "MapManagementTask":
                newTask = new MapManagementTaskImpl(this);
                break;
            case "IconAssetTask":
                newTask = new IconAssetTaskImpl(this);
                break;
            case "DebugTask":
                new DebugTask(this);
                throw null;
            case "MapSelectionTask":
                newTask = new MapSelectionTaskImpl(this);
                break;
            case "LocationStorageTask":
                newTask = new LocationStorageTaskImpl(this);
                break;
            case "TrafficInfoTask":
                newTask = new TrafficInfoTaskImpl(this);
                break;
            case "MapMatchCandidateTask":
                newTask = new MapMatchCandidateTaskImpl(this);
                break;
            case "ItineraryStorageTask":
                newTask = new ItineraryStorageTaskImpl(this);
                break;
            case "ProposedRoutePlanningTask":
                newTask = new ProposedRoutePlanner(this);
                break;
            case "UserProfileTask":
                newTask = new UserProfileTaskImpl(this);
                break;
            case "PropertyTask":
                newTask = new PropertyTaskImpl(this);
                break;
            case "WeatherFeedTask":
                newTask = new WeatherFeedTaskImpl(this);
                break;
            case "FtsIndexingTask":
                newTask = new FtsIndexingTaskImpl(this);
                break;
            case "LocationSearchTask":
                newTask = new LocationSearchTaskImpl(this);
                break;
            case "TrackTask":
                newTask = new TrackTaskImpl(this);
                break;
            case "SignOnTokensTask":
                newTask = new SignOnTokensTaskImpl(this);
                break;
            case "RouteElementsTask":
                newTask = new RouteElementsManager(this);
                break;
            case "SpeechLocationTask":
                newTask = new SpeechLocationTaskImpl(this);
                break;
            case "UpdateRouteTask":
                newTask = new RouteUpdateTaskImpl(this);
                break;
            case "BelleRioTask":
                newTask = new BelleRioTaskImpl(this);
                break;
            case "SettingTask":
                newTask = new SettingTaskImpl(this);
                break;
            case "OdometerTask":
                newTask = new Odometer(this);
                break;
            case "RoutePlanningTask":
                newTask = new RoutePlanningTaskImpl(this);
                break;
            case "VehicleProfileTask":
                newTask = new VehicleProfileTaskImpl(this);
                break;
            case "MapInfoQueryTask":
                newTask = new MapInfoQueryTaskImpl(this);
                break;
            case "GetUpdatableRelevantRegionsTask":
                newTask = new GetUpdatableRelevantRegionsTaskImpl(this);
                break;
            default:
                break;
        }

        // An unmatched name ends in MapComponentException. Every created task has onStart run
        // before it is returned.
        if (newTask == null) {
            throw new MapComponentException("task " + task.getName() + " could not be created by this context");
        } else {
            newTask.onStart();
        }

        return (T) newTask;
    }

    /**
     * Removes a license status listener from the map selection hub, undoing addStatusListener.
     */
    @Override
    public void removeStatusListener(final LicenseStatus callback) {
        ((MapManagerCoordinator) this.taskRegistry).hub.listeners.remove(callback);
    }

    @Override
    public final void onInit() {
        // The resolver exists before the state becomes ACTIVE.
        this.itemResolver = new RouteListenerManager(this);
        this.setState(ServiceState.ACTIVE);
        // The monitor is fetched only once, and only while a hub exists. The callback is added
        // unless the heartbeat setting is false; it counts as on when the store is missing or the
        // key is unset.
        if (this.heartbeatMonitor == null) {
            final TaskControl task = this.taskInterface;
            if (task != null) {
                this.heartbeatMonitor = task.getTask(TrafficListener.class);
                final PreferenceStore prefs = this.system.getSettings("com.obsatro.navui.settings");
                if (prefs != null ? prefs.getBoolean("com.obsatro.navui.setting.monitor.welnenix.heartbeat", true) : true) {
                    this.heartbeatMonitor.addTrafficCallback(this);
                }
            }
        }
        // Pending events for each listener are cleared first, then a success event keyed by that
        // listener is posted.
        for (final StateListener listener : this.stateListeners) {
            this.system.clearToken(listener);
            this.system.postToToken(new ListenerSet.ListenerEvent<StateListener>(this.stateListeners, listener) {
                @Override
                public void execute() {
                    // The state is checked again when the event runs, so a success posted before a
                    // later transition is dropped.
                    if (TaskContext.this.state == ServiceState.ACTIVE) {
                        try {
                            item.onSuccess();
                        } catch (TaskException e) {
                            boolean debug = DebugFlags.DEBUG_ERRORS;
                            // A item that fails on success moves the whole context to FAILED,
                            // and every item is then told of the reset.
                            TaskContext.this.setState(ServiceState.FAILED);
                            final TaskContext context = TaskContext.this;
                            // Unlike the other notices, these calls run at once inside the failing
                            // event, each after clearing that listener's queued events.
                            if (!context.stateListeners.isEmpty()) {
                                for (final StateListener failed : context.stateListeners) {
                                    context.system.clearToken(failed);
                                    failed.onFailure(Boolean.FALSE, StateListener.ConnectionLostReason.RESET);
                                }
                            }
                        }
                    }
                }
            }, listener);
        }
    }

    @Override
    public void onProgress(final int percentage) {
        if (DebugFlags.DEBUG_STATE) {
            ("Task context lost. State=" + this.state).toString();
        }
        final int ordinal = this.state.ordinal();
        // States with ordinal 6 or 7 ignore progress reports entirely.
        if (ordinal != 6 && ordinal != 7) {
            if (DebugFlags.DEBUG_VERBOSE) {
                ("LOST(" + this.state.label + "," + (percentage > 0 ? Integer.valueOf(percentage) : "CONNECTION") + ")").toString();
            }
            // For example, onProgress(40) while ACTIVE moves to CONNECTING and posts
            // INTERFACE_DROPPED; a later onProgress(60) changes nothing, since the state is
            // already CONNECTING.
            if (percentage > 0) {
                if (!ServiceState.CONNECTING.equals(this.state)) {
                    this.setState(ServiceState.CONNECTING);
                    this.notifyStateListeners(StateListener.ConnectionLostReason.INTERFACE_DROPPED);
                }
            } else {
                // A value of zero or less moves to FAILED only once. From INIT the reason is
                // CONNECTION_NEVER_HAPPENS, otherwise RESET.
                if (!ServiceState.FAILED.equals(this.state)) {
                    StateListener.ConnectionLostReason reason = StateListener.ConnectionLostReason.RESET;
                    if (ServiceState.INIT.equals(this.state)) {
                        reason = StateListener.ConnectionLostReason.CONNECTION_NEVER_HAPPENS;
                    }
                    this.setState(ServiceState.FAILED);
                    this.notifyStateListeners(reason);
                }
            }
        }
    }

    @Override
    public ContextServices getServices() {
        return this.system;
    }

    @Override
    public LicenseStatus.LicenseInfo getLicenseStatus() {
        // This may be null, which addLicenseListener checks for.
        return ((MapManagerCoordinator) this.taskRegistry).hub.getActiveMapInfo();
    }

    @Override
    public void onTrafficUpdate(final LifecycleState data) {
        // Each lifecycle update is wrapped and run on the hub; updates that arrive while there is
        // no hub are dropped.
        final LifecycleStateHandler event = new LifecycleStateHandler(this, data);
        final TaskControl task = this.taskInterface;
        if (task != null) {
            task.post(event);
        }
    }

    @Override
    public void setEnabled(final boolean enabled) {
        this.sharingEnabled = enabled;
        // The flag reaches the NavigationManager only while ACTIVE and only if that manager is
        // registered.
        if (this.state == ServiceState.ACTIVE) {
            final NavigationManager navigation = ((MapManagerCoordinator) this.taskRegistry).getManager(NavigationManager.class);
            if (navigation != null) {
                navigation.setSharingEnabled(enabled);
            }
        }
    }

    @Override
    public final void onShutdown() {
        boolean debug = DebugFlags.DEBUG_LOGGING;
        final TaskControl task = this.taskInterface;
        // Without a hub this method does nothing. Otherwise it shuts the hub down, releases the
        // resolver and tells listeners the stop was orderly.
        if (task != null) {
            task.shutdown();
            this.taskInterface = null;
            final RouteListenerManager resolver = this.itemResolver;
            if (resolver != null) {
                resolver.released = true;
                resolver.routePlanningTask.removeRouteEventListener(resolver.routeListener);
                resolver.routePlanningTask.removePlanResultListener(resolver.locationListener);
                resolver.locationSubscription.dispose();
                resolver.subscriptions.dispose();
                // This clears events posted with the resolver as token, such as the results
                // MapItemsListener posts.
                resolver.settings.clearToken(resolver);
                this.itemResolver = null;
            }
            // Listeners get onFailure(TRUE, NONE) in reverse of the set's iteration order.
            final ListIterator<StateListener> iterator = this.reversedIterator(this.stateListeners.iterator());
            while (iterator.hasNext()) {
                final StateListener listener = iterator.next();
                this.system.postToToken(new ListenerSet.ListenerEvent<StateListener>(this.stateListeners, listener) {
                    @Override
                    public void execute() {
                        item.onFailure(Boolean.TRUE, StateListener.ConnectionLostReason.NONE);
                    }
                }, listener);
            }
        }
    }

    @Override
    public void addLicenseListener(final LicenseStatus.LicenseInfo map) {
        final ManagerCallbacks callbacks = this.taskRegistry;
        // The map info must be a MapDetailsHolder. A map that is already ACTIVE is left unchanged,
        // and the branch only logs.
        final MapDetailsHolder details = (MapDetailsHolder) map;
        final MapSelectionManager selection = ((MapManagerCoordinator) callbacks).hub;
        if (selection != null) {
            if (details.getConditionValue() != LicenseStatus.LicenseState.ACTIVE) {
                // If some map is active at this moment, initialRun is set on the hub before the
                // switch.
                if (selection.getActiveMapInfo() != null) {
                    selection.initialRun = true;
                }
                final LicenseStatus.LicenseState pending = LicenseStatus.LicenseState.PENDING_ACTIVATION;
                // The condition changes under the details' own lock. Listeners then see
                // PENDING_ACTIVATION before the activation task is queued.
                synchronized (details) {
                    details.condition = pending;
                }
                if (DebugFlags.DEBUG_INFO) {
                    ("Expecting active map: " + details).toString();
                }
                selection.notifyListeners();
                final TaskContext owner = selection.taskContext;
                final ManagerActivateTask request = new ManagerActivateTask(selection, details);
                final TaskControl task = owner.taskInterface;
                // Without a hub the map stays PENDING_ACTIVATION, and no activation task is
                // posted.
                if (task != null) {
                    task.post(request);
                }
            } else if (DebugFlags.DEBUG_ERRORS) {
                ("Couldn't activate map because it's already active: " + details).toString();
            }
        }
    }

    @Override
    public void removeListener(final StateListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            ("removeContextStateListener() - " + listener).toString();
        }
        this.stateListeners.removeListener(listener);
        // This also clears the listener's token on the system services, where its events are
        // posted.
        this.system.clearToken(listener);
    }

    @Override
    public void addListener(final StateListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            ("addContextStateListener() - " + listener).toString();
        }
        // A new listener is not told the current state; it only receives notices sent after this.
        this.stateListeners.addListener(listener);
    }

    public final void notifyMapStateChanged(final MapState newState) {
        if (DebugFlags.DEBUG_VERBOSE) {
            ("onMapStateChange(" + newState + ")").toString();
        }
        if (DebugFlags.DEBUG_STATE) {
            ("Map state changed. State=" + newState).toString();
        }
        // Unlike failure notices, map-state events are posted in forward order, and earlier
        // pending events are not cleared.
        for (final StateListener listener : this.stateListeners) {
            this.system.postToToken(new ListenerSet.ListenerEvent<StateListener>(this.stateListeners, listener) {
                @Override
                public void execute() {
                    item.onMapState(newState);
                }
            }, listener);
        }
    }

    @Override
    public MapViewComponent.ListenerSet getMapState() {
        // This throws outside the window from onInit to onShutdown.
        if (this.itemResolver == null) {
            throw new IllegalStateException("Map item resolver was requested while it wasn't available in state " + this.state.label);
        }
        return this.itemResolver;
    }

    @Override
    public void onSettingChanged(final PreferenceStore store, final String key) {
        if ("com.obsatro.navui.setting.monitor.welnenix.heartbeat".equals(key) && this.heartbeatMonitor != null) {
            // The default of true matches the default onInit uses when it reads the same key.
            final boolean newValue = store.getBoolean("com.obsatro.navui.setting.monitor.welnenix.heartbeat", true);
            if (newValue) {
                // Removing before adding keeps the callback from being registered twice. Before
                // onInit sets the heartbeat monitor, onInit reads the setting itself.
                this.heartbeatMonitor.removeTrafficCallback(this);
                this.heartbeatMonitor.addTrafficCallback(this);
            } else {
                this.heartbeatMonitor.removeTrafficCallback(this);
            }
        }
    }

    /** Returns an iterator over the remaining elements in reverse order. */
    public final <T> ListIterator<T> reversedIterator(final Iterator<T> iterator) {
        // Inserting each element at index 0 reverses the order, so A, B, C becomes C, B, A in a
        // separate list.
        final List<T> temp = new ArrayList<T>();
        while (iterator.hasNext()) {
            temp.add(0, iterator.next());
        }
        return temp.listIterator();
    }

    public void setState(final ServiceState newState) {
        if (DebugFlags.DEBUG_VERBOSE) {
            String label = this.state.label;
        }
        // The old label is read before the field changes, so diagnostics get a "from X to Y"
        // message for every transition.
        final StringBuilder sb = new StringBuilder();
        sb.append("SigTaskContext transitions from ");
        sb.append(this.state.label);
        sb.append(" to ");
        sb.append(newState.label);
        this.diagnostics.setUserProperty(sb.toString());
        this.state = newState;
    }

    @Override
    public void addStatusListener(final LicenseStatus callback) {
        // This must run on the thread of the system services; any other thread gets
        // IllegalStateException.
        if (Thread.currentThread().getId() != this.system.getThread().getId()) {
            throw new IllegalStateException("MapInfoListener can only be used on the system adaptation thread. Bad thread id: " + Thread.currentThread().getId());
        }
        final MapSelectionManager impl = ((MapManagerCoordinator) this.taskRegistry).hub;
        // Duplicates are ignored. A new listener is answered at once: onStatusUnknown while no map
        // list is loaded, otherwise an unmodifiable copy of the list.
        if (!impl.listeners.contains(callback)) {
            impl.listeners.add(callback);
            if (impl.mapInfos == null) {
                callback.onStatusUnknown();
            } else {
                callback.onLicensesUpdated(Collections.unmodifiableList(new ArrayList<LicenseStatus.LicenseInfo>(impl.mapInfos)));
            }
        } else if (DebugFlags.DEBUG_ERRORS) {
            ("MapInfoListener already added: " + callback).toString();
        }
    }

    @Override
    public Location2 getTask(final String tag) {
        // The tag must be a decimal index. For example, "3" asks the LocationInfoManager for
        // location 3, and a non-numeric tag throws NumberFormatException.
        return ((MapManagerCoordinator) this.taskRegistry).getManager(LocationInfoManager.class).getLocationAt(Integer.parseInt(tag));
    }

    public final void notifyStateListeners(final StateListener.ConnectionLostReason error) {
        // Each listener, in reverse order, has its pending events cleared and gets one failure
        // event.
        final ListIterator<StateListener> iterator = this.reversedIterator(this.stateListeners.iterator());
        while (iterator.hasNext()) {
            final StateListener listener = iterator.next();
            this.system.clearToken(listener);
            this.system.postToToken(new ListenerSet.ListenerEvent<StateListener>(this.stateListeners, listener) {
                @Override
                public void execute() {
                    // The first argument is true only for INTERFACE_DROPPED; for example, RESET
                    // gives onFailure(false, RESET).
                    final boolean pending = error == StateListener.ConnectionLostReason.INTERFACE_DROPPED;
                    item.onFailure(pending, error);
                }
            }, listener);
        }
    }

    @Override
    public boolean isActive() {
        return this.state == ServiceState.ACTIVE;
    }

    public NavClientManager getClientKit() {
        if (this.clientKit != null) {
            return this.clientKit;
        }
        throw new IllegalStateException("Client Library kit retrieval attempted while it is null");
    }

    @Override
    public void shutdown() {
        boolean debug = DebugFlags.DEBUG_LOGGING;
        // A second call returns at once, because the state is already SHUTDOWN.
        if (this.state == ServiceState.SHUTDOWN) {
            return;
        }
        this.setState(ServiceState.SHUTDOWN);
        final TaskControl task = this.taskInterface;
        final ServiceTeardown event = new ServiceTeardown(this);
        // Without a hub, no teardown event is posted and only the local unhooking below runs.
        if (task != null) {
            task.post(event);
        }
        if (task != null) {
            task.stop();
        }
        ((StockServiceBinder) this.system).stopService("com.obsatro.welnenix.WelneNixLifeline");
        // The heartbeat callback and preference listener are removed only if they were set up,
        // undoing onInit and clear().
        final TrafficListener heartbeat = this.heartbeatMonitor;
        if (heartbeat != null) {
            heartbeat.removeTrafficCallback(this);
        }
        final PreferenceStore prefs = this.system.getSettings("com.obsatro.navui.settings");
        if (prefs != null) {
            if (this.heartbeatRegistered) {
                prefs.removeListener(this, "com.obsatro.navui.setting.monitor.welnenix.heartbeat");
            }

        }

        ((MapManagerCoordinator) this.taskRegistry).listeners.remove(this);
        ((StockServiceBinder) this.system).removeListener(this.settingListener);
    }


}
