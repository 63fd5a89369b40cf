/*
 * Chooses which map-region update strategy runs and moves between them in the fixed priority order
 * along the route, around a coordinate, then other regions. The constructor registers listeners on
 * the route task, the Wi-Fi monitor, two preference keys and the map management task, and tracks a
 * removal action for each in `operations`, so `execute()` undoes those registrations.
 * `setStrategy` stores a strategy and runs it, or runs an idle handler when it is empty.
 * `selectNextStrategy` steps one place down the priority list, while `DrivingDetector` jumps to
 * the along-route strategy once driving starts. `hasPendingUpdates` gates both.
 */
package app.mapupdate;

import com.obsatro.navui.mapkit.BrareMexTask;
import com.obsatro.navui.mapkit.BrareMexTask.RegionScope;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.TaskContext;
import app.core.value.RouteTask;
import app.data.Mapper;
import app.data.Maybe;
import app.data.Maybe.Something;
import d.a.a.q0.functional.Lists;
import app.map.update.UpdateInfo.UpdateState;
import app.braremex.regions.AlongRouteStrategy;
import app.braremex.regions.UpdateStrategy;
import app.braremex.regions.UpdateStrategyFactory;
import app.settings.PreferenceStore;
import app.util.Action;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.CompositeReleasable;
import app.util.DebugFlags;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public class BrareMexController implements Action {
    /**
     * Lower index means higher priority; both `isLowerPriority` and `selectNextStrategy` compare
     * positions in this list, so reordering it changes both.
     */
    public static final List<BrareMexTask.RegionScope> PRIORITY_ORDER =
            Collections.unmodifiableList(Arrays.asList(
                    RegionScope.ALONG_THE_ROUTE,
                    RegionScope.AROUND_COORDINATE,
                    RegionScope.OTHER_REGIONS
            ));
    public final UpdateStrategyFactory strategyFactory;
    /**
     * Collects one undo action per registration made in the constructor; running them detaches
     * this controller from every source it listens to.
     */
    public final CompositeReleasable operations = new CompositeReleasable();
    public final PreferenceStore settings;
    public final CurrentRouteTask routeTask;
    /**
     * Shared with RouteChangeListener, which resets its distance and triggered flag whenever a new
     * route result arrives.
     */
    public final DrivingDetector drivingDetector = new DrivingDetector();
    public final RegionUpdateManager manager;
    public final MapManagementTask mapManagement;
    /**
     * Empty means no strategy is active. It is read by `isLowerPriority`, `selectNextStrategy` and
     * NothingToUpdateHandler to decide what runs next.
     */
    public Maybe<UpdateStrategy> currentStrategy;

    /**
     * Create a controller for the update process.
     *
     * @param strategyFactory factory responsible for creating the update strategies
     * @param context         context used to discover dependencies
     */
    public BrareMexController(MapManagementTask mapManagement,
                            UpdateStrategyFactory strategyFactory,
                            CurrentRouteTask routeTask,
                            WifiStatusMonitor wifiStatusController,
                            TaskContext context,
                            RegionUpdateManager manager) {
        this.mapManagement = mapManagement;
        this.strategyFactory = strategyFactory;
        this.routeTask = routeTask;
        // The store is looked up by key from the context's services; the listeners added below
        // watch two keys in it.
        this.settings = context.getServices().getSettings("com.obsatro.navui.settings");
        this.manager = manager;
        final RouteChangeListener routeChangeListener = new RouteChangeListener(this);
        routeTask.addRouteListener(routeChangeListener);
        // The removal is tracked right after the add, so `execute()` detaches exactly what was
        // attached.
        operations.track(new RouteListenerRemover(this, routeChangeListener));
        //route summary listener is used internally
        routeTask.addSummaryListener(drivingDetector);
        operations.track(new NetworkObserverCleanup(this));

        // Controller for network changes
        final ConnectionChangeListener connectionListener =
                new ConnectionChangeListener(this);

        // Added straight into the monitor's public set; the ListenerRemover tracked next removes
        // it from that same set.
        wifiStatusController.listeners.add(connectionListener);
        operations.track(new ListenerRemover(wifiStatusController,
                connectionListener));

        final ConnectivityChangeListener connectivityListener =
                new ConnectivityChangeListener(this);

        settings.addListener(connectivityListener,
                "com.obsatro.navui.setting.feature.iq_maps.ConnectivityTypeUserChoice");
        operations.track(new ConnectivityListenerRemover(this, connectivityListener));
        final SettingChangeListener settingChangeHandler =
                new SettingChangeListener(this);

        settings.addListener(settingChangeHandler,
                "com.obsatro.navui.setting.feature.iq_maps.EnableUpdatesTypeOther");
        operations.track(new SettingEnabler(this, settingChangeHandler));

        final MapTaskCompletionListener listener = new MapTaskCompletionListener(this);
        mapManagement.addRegionListener(listener);

        operations.track(new MapListenerRemover(this, listener));
        // Assigned directly rather than through `setStrategy`, so this initial strategy is neither
        // executed nor logged until something calls `setStrategy`.
        currentStrategy = strategyFactory.createAroundCoordinate();
    }

    /**
     * True when at least one relevant region passes FrequencyDuePredicate, meaning its state
     * allows auto-update and enough months have passed since its last update.
     */
    public final boolean hasPendingUpdates() {
        RegionUpdateManager manager = this.manager;
        return !Lists.filter(manager.getRelevantRegions(),
                new FrequencyDuePredicate(manager)).isEmpty();
    }

    @Override
    public void execute() {
        operations.execute();
    }

    public final void setStrategy(Maybe<UpdateStrategy> strategy) {
        if (DebugFlags.DEBUG_UI) {
            strategy.peek(SimpleNameLogger.INSTANCE).ifEmpty(QueueSyncAction.INSTANCE);
        }
        // Stored before running, so code reached during the strategy's execution sees the new
        // value in `currentStrategy`.
        currentStrategy = strategy;
        if (ActionStats.loggingEnabled) {
            strategy.map(UpdateStrategy::getStrategyTag)
                    .map(StrategyTagMapper.INSTANCE)
                    .peek(ActionStats::recordEvent);
        }
        // An empty strategy runs IdleUpdateHandler for the manager instead; a present one has its
        // `execute()` called.
        currentStrategy
                .ifEmpty(new IdleUpdateHandler(manager))
                .peek(UpdateStrategy::execute);
    }

    /**
     * Returns true when the current strategy sits earlier in PRIORITY_ORDER than `tag`. For
     * example, current ALONG_THE_ROUTE (0) and tag OTHER_REGIONS (2) gives 0 < 2, so true. With no
     * current strategy the index falls back to 3, which is never below 0 to 2, so the result is
     * false.
     */
    public final boolean isLowerPriority(RegionScope tag) {
        List<RegionScope> priority = PRIORITY_ORDER;
        int index = priority.indexOf(tag);
        return currentStrategy.map(UpdateStrategy::getStrategyTag)
                .map(scope -> priority.indexOf(scope))
                .getOrElse(priority.size()) < index;
    }

    /**
     * States treated as blocking: the current region's state is checked against this set by
     * RegionStateMatcher.
     */
    public final boolean canStartUpdate() {
        EnumSet<UpdateState> blockingStates = EnumSet.of(
                UpdateState.UNKNOWN, UpdateState.QUERYING_ERROR,
                UpdateState.DOWNLOADING, UpdateState.DOWNLOADING_ERROR,
                UpdateState.INSTALLING, UpdateState.INSTALLING_ERROR, UpdateState.UNINSTALLING);

        final Maybe<Boolean> op = Maybe.of(mapManagement.getCurrentRegion())
                .map(new RegionStateMatcher(blockingStates));
        // An empty match result falls back to false; pending updates are required in addition to
        // the region check.
        return op.getOrElse(Boolean.FALSE) && hasPendingUpdates();
    }

    /**
     * Advances to the strategy one position after the current one. From AROUND_COORDINATE (1),
     * index 2 selects OTHER_REGIONS. From OTHER_REGIONS, index 3 is out of range, so the strategy
     * is empty. With no current strategy the index is 3 + 1 = 4, so it is also empty.
     */
    public final void selectNextStrategy() {
        if (hasPendingUpdates()) {
            Maybe<UpdateStrategy> strategy = Maybe.NOTHING;
            List<RegionScope> priority = PRIORITY_ORDER;
            int index = currentStrategy.map(UpdateStrategy::getStrategyTag).
                    map((Mapper<RegionScope, Integer>) tag -> priority.indexOf(tag))
                    .getOrElse(priority.size()) + 1;
            if (index < priority.size()) {
                final RegionScope nextTag = priority.get(index);
                switch (nextTag) {
                    case ALONG_THE_ROUTE: {
                        // Index 0 is reached only when the current tag is missing from the list
                        // (indexOf gives -1, plus 1), and moving back up to the top priority is
                        // refused.
                        throw new IllegalStateException("can't select this, "
                                + "as we are lowering priority here");
                    }
                    case AROUND_COORDINATE: {
                        strategy = strategyFactory.createAroundCoordinate();
                        break;
                    }
                    case OTHER_REGIONS: {
                        strategy = strategyFactory.createOtherRegions();
                    }
                }
            }
            // An empty strategy here makes `setStrategy` run the idle handler.
            setStrategy(strategy);
        } else {
            setStrategy(Maybe.NOTHING);
        }
    }

    /**
     * Listens to driving progress on the current route.
     */
    public final class DrivingDetector implements CurrentRouteTask.RouteSummaryListener {

        // minimal distance to drive on a single route before starting the update
        private static final int DISTANCE_THRESHOLD_M = 50;

        // distance traveled so far on the current route
        public int distance;

        // set once the along-the-route strategy was started for the current route
        public boolean triggered;

        /**
         * Adds `currentElapsedWithDelay` on each summary. For example, 30 then 30 gives 60, which
         * exceeds the 50 m threshold. The along-route strategy is then set once, and only if
         * updates are pending; otherwise the distance keeps growing and is checked again on the
         * next summary.
         */
        @Override
        public void onSummary(RouteTask routeTask, int rest, int totalElapsedWithDelay,
                              SummaryItem currentInfo, int currentElapsed, int currentElapsedWithDelay,
                              List<SummaryItem> summary) {
            if (triggered) {
                return;
            }
            distance += currentElapsedWithDelay;
            if (distance > DISTANCE_THRESHOLD_M) {
                if (ActionStats.loggingEnabled) {
                    ActionStats.recordEvent(AnalyticsEvent.IQ_MAPS_STARTED_DRIVING_ON_ROUTE);
                }
                if (hasPendingUpdates()) {
                    final UpdateStrategyFactory factory = strategyFactory;
                    // Built from the factory's fields and the route task that sent the summary,
                    // rather than through a factory create method.
                    setStrategy(new Something<>(new AlongRouteStrategy(factory.settings,
                            factory.task, factory.listener, routeTask)));
                    triggered = true;
                }
            }

        }
    }
}
