/*
 * Chooses which route bar state is shown and fills the ETA panel of the home view model. Each
 * AbstractRouteBarState reports when it starts and finishes through the two listener methods.
 * Started states wait in a priority queue, and the head of that queue sets the route bar mode.
 * RouteBarVisibilityUpdater combines that mode with the screen mode, route activity, road, country
 * and the visibility setting to produce ROUTE_BAR_VISIBILITY. Route results, position snapshots
 * and three settings feed the ETA fields, and updateEtaPanel turns the stored EtaInfo into display
 * strings. attach() must run before any callback touches the model, and detach() releases
 * everything attach() registered in mScope.
 */
package app.nav.ui.screens.routebar;

import static app.util.DebugFlags.DEBUG_ERRORS;
import static app.util.DebugFlags.DEBUG_ETA;
import static app.util.DebugFlags.DEBUG_LOGGING;
import static app.util.DebugFlags.DEBUG_UI;

import android.content.Context;
import android.net.Uri;
import android.text.format.DateFormat;

import com.obsatro.navui.appkit.action.PerformETAPanelClickAction;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.viewkit.NavEtaPanelView;
import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavRouteBarView;

import app.screen.NavUtils;
import app.context.AppContext;
import app.action2.ActionHost;
import app.core.value.PositionSample;
import app.route.plan.RouteSummary;
import app.core.value.RouteTask;
import app.core.value.TripStatus;
import app.navview.NavigationMode;
import app.nav.ui.AbstractRouteBarState;
import app.nav.ui.AlternativeRouteController;
import app.nav.ui.DecisionPointController;
import app.nav.ui.EtaPanelClickListener;
import app.nav.ui.EtaPanelLongClickListener;
import app.nav.ui.HighwayFacilityTimeline;
import app.nav.ui.LowEmissionZoneController;
import app.nav.ui.ParkingInfoProvider;
import app.nav.ui.RangeAssistPresenter;
import app.nav.ui.RouteBarState;
import app.nav.ui.RouteCheckListener;
import app.nav.ui.RoutePreviewController;
import app.nav.ui.RouteProgressPresenter;
import app.nav.ui.SettingRefreshListener;
import app.nav.ui.SpeedCameraConfirmationPresenter;
import app.nav.ui.SpeedCameraController;
import app.nav.ui.TimelineController;
import app.nav.ui.TrafficIncidentController;
import app.nav.ui.VehicleRestrictionController;
import app.nav.ui.ZoomedInEventRouteBar;
import app.navview.Visibility2;
import app.screens.NavTextUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants.DistanceUnit;
import app.settings.SettingsConstants.ProgressMode;
import app.settings.SettingsConstants.RouteTarget;
import app.settings.SettingsConstants.VisibilityPolicy;
import app.text.quantity.QuantityDescriptor;
import app.util.CompositeReleasable;
import app.util.DistanceFormatter;
import app.util.DistanceUnitFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.PriorityQueue;

/**
 * This class manages the visibility of the RouteBar. It owns all the RouteBarState objects and
 * selects which one is active at any time.
 */
public class RouteBarController implements RouteBarState.RouteBarStateListener, PreferenceStore.PreferenceChangeListener {

    /**
     * Mutable holder of one ETA reading. The controller keeps two of them, one for the destination
     * and one for the first waypoint, and updateEtaPanel renders only the one whose changed flag
     * is set.
     */
    public static class EtaInfo {
        /**
         * The distance remaining to the destination.
         */
        public int distanceRemaining;

        /**
         * The time remaining to the destination.
         */
        public int timeRemaining;

        /**
         * The time zone offset of the arrival time.
         */
        public int timeZone;

        /**
         * The drive-to-track status.
         */
        public boolean driveToTrack;

        /**
         * The estimated arrival time.
         */
        public long eta;

        /**
         * Whether this info has been updated and can be shown.
         */
        public boolean changed;

        /**
         * Private, so only the enclosing controller creates instances, here the two final fields
         * destinationEta and waypointEta.
         */
        private EtaInfo() {
        }
    }

    /** The screen using this controller. */
    public ScreenHost mUi;

    /** The Android context. */
    public Context mContext;

    /** The taskkit app. */
    public final AppContext mTaskKitApp;

    /**
     * Collects the undo actions registered by attach(): the model change listeners and the route,
     * position and settings listeners. detach() runs them all through execute().
     */
    public final CompositeReleasable mScope;

    /** The current position task. */
    public CurrentPositionTask mLocationTracker;

    /** The model that stores the state of the ETA panel. */
    public Model<NavHomeView.HomeViewAttribute> mEtaModel;

    /** The settings provider. */
    public final PreferenceStore mSettings;

    /** The route bar visibiliy updater. */
    public final RouteBarVisibilityUpdater mRouteBarVisibility;

    /** The controllers. */
    public final List<AbstractRouteBarState> controllers;

    /** The queue of controllers, in order of priority. This list changes as we activate and deactivate controllers. */
    public final PriorityQueue<RouteBarState> mControllerQueue;

    /** A listener for route updates. */
    public final CurrentRouteTask.RouteSummaryListener mRouteUpdateListener = new RouteUpdateListener(this);

    /** A listener for route summaries. */
    public final CurrentRouteTask.RouteResultListener routeSummaryListener = new CurrentRouteTask.RouteResultListener() {
        // Called with each route result. A null route means there is no route, so the ETA panel is
        // set GONE and every text field is blanked, which stops stale values from reappearing when
        // the panel is shown again.
        @Override
        public void onResult(RouteTask route) {
            // Both ETA readings are marked stale on every result, so updateEtaPanel renders
            // nothing from them until something sets changed again.
            waypointEta.changed = false;
            destinationEta.changed = false;
            if (route == null) {
                mEtaModel.putEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_VISIBILITY, Visibility2.GONE);

                /*
                 * Clear all previous information.
                 */
                mEtaModel.putString(NavHomeView.HomeViewAttribute.ARRIVAL_TIME_VALUE, "");
                mEtaModel.putString(NavHomeView.HomeViewAttribute.ARRIVAL_TIME_FORMAT, "");
                mEtaModel.putString(NavHomeView.HomeViewAttribute.ARRIVAL_TIME_ZONE, "");
                mEtaModel.putString(NavHomeView.HomeViewAttribute.REMAINING_TIME_VALUE, "");
                mEtaModel.putString(NavHomeView.HomeViewAttribute.REMAINING_TIME_UNIT, "");
                mEtaModel.putString(NavHomeView.HomeViewAttribute.SECONDARY_REMAINING_TIME_VALUE, "");
                mEtaModel.putString(NavHomeView.HomeViewAttribute.SECONDARY_REMAINING_TIME_UNIT, "");
                mEtaModel.putString(NavHomeView.HomeViewAttribute.REMAINING_DISTANCE_VALUE, "");
                mEtaModel.putString(NavHomeView.HomeViewAttribute.REMAINING_DISTANCE_UNIT, "");
                mEtaModel.putString(NavHomeView.HomeViewAttribute.TOTAL_DELAY_VALUE, "");
                mEtaModel.putString(NavHomeView.HomeViewAttribute.TOTAL_DELAY_UNIT, "");
                mEtaModel.putString(NavHomeView.HomeViewAttribute.SECONDARY_TOTAL_DELAY_VALUE, "");
                mEtaModel.putString(NavHomeView.HomeViewAttribute.SECONDARY_TOTAL_DELAY_UNIT, "");
                mEtaModel.putBoolean(NavHomeView.HomeViewAttribute.DRIVE_TO_TRACK_STATUS, false);
            } else {
                // Off-route results leave the panel untouched; only on-route results rewrite the
                // durations from the route summary.
                if (route.isOnRoute()) {
                    showRouteDurations(route);
                }
            }
        }
    };

    /** Used to track changes to our current country. */
    public final CurrentPositionTask.SnapshotListener countryListener = new CurrentPositionTask.SnapshotListener() {
        // Runs on each position snapshot. It stores the country, recomputes the distance formatter
        // from the distance setting and the country's source kind, and redraws the ETA panel. It
        // then hands the country to the visibility updater without refreshing it, so the new
        // country takes effect on the updater's next updateVisibility().
        @Override
        public void onLocationReady(TripStatus country) {
            if (DEBUG_LOGGING) {
                String message = "onCurrentCountryStateChanged(), country: " + country;
            }
            mCurrentCountry = country;
            mDistanceFormatterType = DistanceFormatter.DistanceFormatterType.fromUnits(mDistanceSetting, country.getSourceKind());
            updateEtaPanel();
            mRouteBarVisibility.country = mCurrentCountry;
        }
    };

    /** Used to track changes to the type of road the device is currently on. */
    public final CurrentPositionTask.PositionUpdateListener roadListener = new CurrentPositionTask.PositionUpdateListener() {
        // Each road change is passed on and the visibility is recomputed at once, because the
        // highway auto-expand rule in the updater depends on the road type.
        @Override
        public void onPositionUpdated(PositionSample road) {
            if (DEBUG_LOGGING) {
                String message = "onCurrentRoad(), road: " + road;
            }
            mCurrentRoad = road;
            mRouteBarVisibility.road = road;
            mRouteBarVisibility.updateVisibility();
        }
    };

    /** The ETA info about the route destination. */
    public final EtaInfo destinationEta = new EtaInfo();

    /** The ETA info about the route waypoint. */
    public final EtaInfo waypointEta = new EtaInfo();

    /** The distance formatter to use based on current settings.*/
    public DistanceFormatter.DistanceFormatterType mDistanceFormatterType;

    /**
     * The distance setting in use.
     */
    public DistanceUnit mDistanceSetting;

    /**
     * The country we're currently in.
     */
    public TripStatus mCurrentCountry;

    /**
     * The road type we're currently on.
     */
    public PositionSample mCurrentRoad;

    /**
     * The current ETA panel details setting, either showing waypoint ETA or destination ETA.
     */
    public NavHomeView.EtaPanelDetails mEtaPanelDetails = null;

    /**
     * What the ETA panel shows: remaining distance, remaining time or both.
     */
    public ProgressMode mRouteBarDetails;

    /**
     * Create the controller.
     *
     * @param taskKitApp The application context
     */
    public RouteBarController(final AppContext taskKitApp) {
        // Created first so that attach() has a scope in which to track its registrations.
        mScope = new CompositeReleasable();

        mTaskKitApp = taskKitApp;

        // All setting reads and setting listeners of the controller and its visibility updater go
        // through this store.
        mSettings = taskKitApp.getSystemPort().getSettings("com.obsatro.navui.settings");

        // Create a queue to sort all possible route bar states, we only need the one on the head of the queue to be selected.
        ParkingInfoProvider myParksInfo = new ParkingInfoProvider();
        // The updater subscribes to the route bar visibility setting in its own constructor, so it
        // reacts to that setting even before attach().
        mRouteBarVisibility = new RouteBarVisibilityUpdater(mSettings);
        // The initial capacity is the number of route bar sections, one slot per possible state.
        // PriorityComparator puts the lowest section index at the head.
        mControllerQueue = new PriorityQueue<>(NavRouteBarView.RouteBarSection.values().length, new PriorityComparator());

        // Create our controllers.
        //
        controllers = new ArrayList<>(NavRouteBarView.RouteBarSection.values().length);
        // The order of this list is only the order of attach and detach. Display priority comes
        // from each state's section index through the queue.
        controllers.add(new RoutePreviewController(taskKitApp));
        controllers.add(new AlternativeRouteController(taskKitApp));
        controllers.add(new DecisionPointController(taskKitApp));
        controllers.add(new RouteProgressPresenter(taskKitApp));
        controllers.add(new SpeedCameraController(taskKitApp));
        controllers.add(new SpeedCameraConfirmationPresenter(taskKitApp));
        controllers.add(new TrafficIncidentController(taskKitApp));
        controllers.add(new ZoomedInEventRouteBar(taskKitApp));
        controllers.add(new TimelineController(taskKitApp));
        // Range assist also receives the parking info provider created above. The cast means the
        // AppContext passed to this constructor must also be an app.screens.AppContext, or
        // construction throws ClassCastException.
        controllers.add(new RangeAssistPresenter((app.screens.AppContext) taskKitApp, myParksInfo));
        controllers.add(new VehicleRestrictionController(taskKitApp));
        controllers.add(new LowEmissionZoneController(taskKitApp));
        controllers.add(new HighwayFacilityTimeline(taskKitApp));
    }

    /** The settings that decide what the ETA panel shows. */
    public static final List<String> etaSettingKeys = Arrays.asList("com.obsatro.navui.setting.RouteBarDetails.DestinationorStop",
            "com.obsatro.navui.setting.RouteBarDetails", "com.obsatro.navui.setting.Distance");

    /**
     * Attaches the route bar to the screen that shows it: the home view's model, the screen's route
     * and position tasks, the ETA panel settings and every route bar state. Undone by detach().
     */
    public void attach(Context context, ScreenHost ui, Model<NavHomeView.HomeViewAttribute> etaModel,
            CurrentRouteTask currentRoute, CurrentPositionTask position) {
        // Context and model are stored first because the callbacks and onSettingChanged below
        // write to them; updateEtaPanel returns early while either is null.
        mContext = context;
        mUi = ui;
        mEtaModel = etaModel;
        mLocationTracker = position;
        mRouteBarVisibility.model = etaModel;
        // Click and long-click handlers are stored as model callbacks and are not tracked in
        // mScope.
        etaModel.addModelCallback(NavHomeView.HomeViewAttribute.ETA_CLICK_LISTENER, new EtaPanelClickListener(this));
        etaModel.addModelCallback(NavHomeView.HomeViewAttribute.ETA_LONG_CLICK_LISTENER, new EtaPanelLongClickListener(this));
        // Changes to the wide route bar flag go to RouteCheckListener, and addModelListener
        // records the removal in mScope.
        addModelListener(mScope, etaModel, NavHomeView.HomeViewAttribute.ROUTE_BAR_WIDE_ROUTE_BAR, new RouteCheckListener(this));
        // The visibility follows the screen mode and whether a route is active.
        final Model.Listener modeListener = () -> {
            // The cast assumes the model stores a NavigationMode under SCREEN_MODE. A null
            // ROUTE_ACTIVE counts as false.
            mRouteBarVisibility.navigationMode = (NavigationMode) etaModel.getEnum(NavHomeView.HomeViewAttribute.SCREEN_MODE);
            mRouteBarVisibility.routeActive = Boolean.TRUE.equals(etaModel.getBoolean(NavHomeView.HomeViewAttribute.ROUTE_ACTIVE));
            mRouteBarVisibility.updateVisibility();
        };
        addModelListener(mScope, etaModel, NavHomeView.HomeViewAttribute.SCREEN_MODE, modeListener);
        addModelListener(mScope, etaModel, NavHomeView.HomeViewAttribute.ROUTE_ACTIVE, modeListener);
        // Called once by hand so the updater gets the current screen mode and route flag without
        // waiting for the first change.
        modeListener.onChanged();
        // These four listeners and the settings listener are removed together by the single action
        // tracked just below, so detach() undoes them in one step.
        currentRoute.addRouteListener(routeSummaryListener);
        currentRoute.addSummaryListener(mRouteUpdateListener);
        position.addSnapshotListener(countryListener);
        position.addUpdateListener(roadListener);
        mSettings.addListeners(this, etaSettingKeys);
        mScope.track(() -> {
            currentRoute.removeRouteListener(routeSummaryListener);
            currentRoute.removeSummaryListener(mRouteUpdateListener);
            position.removeSnapshotListener(countryListener);
            position.removeUpdateListener(roadListener);
            mSettings.removeListeners(this, etaSettingKeys);
        });
        // Loads the three ETA settings in list order: panel details, then progress mode, then
        // distance unit. That order sets mRouteBarDetails before the distance branch calls
        // updateEtaPanel, which switches on it whenever a reading is marked changed.
        for (String key : etaSettingKeys) {
            onSettingChanged(mSettings, key);
        }
        // States are attached last, after every listener is in place, so a state that starts
        // during its own attach() already reaches onStateStarted.
        for (AbstractRouteBarState state : controllers) {
            state.addListener(this);
            state.attach(context, ui, etaModel);
        }
    }

    /** Detaches the states, the listeners and the settings that attach() added. */
    public void detach() {
        // States are detached and unsubscribed first, so none of them can call onStateStarted or
        // onStateFinished while the scope and queue are being torn down.
        for (AbstractRouteBarState state : controllers) {
            state.detach();
            state.removeListener(this);
        }
        // Runs every removal tracked by attach(), including the model change listeners.
        mScope.execute();
        // Clearing the queue lets a later attach() start with no active state; states left in the
        // queue would otherwise throw as duplicates when they start again.
        mControllerQueue.clear();
        // Once these are null, updateEtaPanel returns early, and the updater's updateVisibility
        // returns because its model is null.
        mUi = null;
        mContext = null;
        mEtaModel = null;
        mLocationTracker = null;
        mRouteBarVisibility.model = null;
    }

    /**
     * Registers a model change listener and records its removal in the given scope, so one
     * execute() undoes it.
     */
    public static void addModelListener(CompositeReleasable scope, Model model, Enum key, Model.Listener listener) {
        model.addModelChangedListener(key, listener);
        scope.track(() -> model.removeModelChangedListener(key, listener));
    }

    /**
     * Removes a finished state from the queue and applies the new head's mode if the head changed.
     * Finishing a state that was never started throws IllegalStateException. Example: with states
     * of index 1 and 4 queued, finishing the index-4 state returns early, while finishing the
     * index-1 state makes the index-4 state the head and applies its mode.
     */
    @Override
    public void onStateFinished(RouteBarState aController) {
        if (DEBUG_LOGGING) {
            String message = "onRouteBarStateChangedFinished " + aController.getState();
        }

        // A controller has to be started before it can be finished.
        //
        if (!mControllerQueue.contains(aController)) {
            if (DEBUG_ERRORS) {
                String errorMsg = "Trying to finish a controller " + aController.getState() + " which isn't in the queue";
            }
            throw new IllegalStateException(
                    "Trying to finish a controller " + aController.getState() + " which isn't in the queue");
        }

        // Remember the old head of the queue so we can tell if it changed.
        RouteBarState head = mControllerQueue.peek();

        // Remove the state and see what will be on the head of the queue.
        mControllerQueue.remove(aController);
        // peek() after remove() gives the new head; null means no state is active any more.
        RouteBarState nextItem = mControllerQueue.peek();
        if (nextItem == null) {
            // mControllerQueue is empty, so we need to hide the route bar.
            mRouteBarVisibility.mode = RouteBarMode.NONE;
            mRouteBarVisibility.updateVisibility();
            // Among the state callbacks, only this empty-queue case hides the ETA panel; switching
            // between states leaves the panel as it is.
            mEtaModel.putEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_VISIBILITY, Visibility2.GONE);
            return;
        }
        if (nextItem == head) {
            return;
        }

        if (head != null) {
            if (DEBUG_UI) {
                String message = "... switching from " + head.getState() + " to " + nextItem.getState();
            }
        }
        applyRouteBarMode(nextItem);
    }

    /**
     * Adds a started state to the queue and, if that changes the head, pauses the old head and
     * applies the new head's mode. Starting a state that is already queued throws
     * IllegalStateException. A new state with a larger index than the current head only waits, and
     * is shown once every state ahead of it has finished.
     */
    @Override
    public void onStateStarted(RouteBarState aController) {
        // The head is read before adding, so the code can tell afterwards whether the new state
        // displaced it.
        RouteBarState head = mControllerQueue.peek();
        if (DEBUG_LOGGING) {
            if (head != null) {
                String message = "onRouteBarStateChangedRequest " + aController.getState() + " current is "
                        + head.getState();
            } else {
                String message = "onRouteBarStateChangedRequest " + aController.getState();
            }
        }

        // We can only request a controller that isn't already active.
        if (mControllerQueue.contains(aController)) {
            if (DEBUG_ERRORS) {
                String errorMsg = "Trying to activate controller " + aController.getState() + " twice!";
            }
            throw new IllegalStateException("Controller trying to activate twice");
        }
        if (DEBUG_UI) {
            String message = "adding [" + aController.toString() + "] [" + aController.getState() + "] to the queue...";
        }
        mControllerQueue.add(aController);
        if (DEBUG_UI) {
            mControllerQueue.size();
        }
        // This loop only builds debug output. PriorityQueue iteration is not in priority order, so
        // it cannot be used to find the head.
        Iterator<RouteBarState> iter = mControllerQueue.iterator();
        while (iter.hasNext()) {
            RouteBarState controller = iter.next();
            if (DEBUG_UI) {
                controller.toString();
            }
            if (DEBUG_UI) {
                String message = "       state [" + controller.getState() + "]";
            }
            if (DEBUG_UI) {
                int priority = controller.getState().index;
            }
        }
        RouteBarState currentItem = mControllerQueue.peek();
        if (head != null) {
            if (DEBUG_UI) {
                String message = "Current - state[" + head.getState() + "] prio[" + head.getState().index + "]";
            }
        }
        if (currentItem != null) {
            if (DEBUG_UI) {
                String message = "Next    - state[" + currentItem.getState() + "] prio[" + currentItem.getState().index + "]";
            }
        }
        // The same head means the new state ranks behind the current one, so nothing switches.
        if (currentItem == head) {
            return;
        }
        if (currentItem == null) {
            return;
        }
        if (head == null) {
            if (DEBUG_UI) {
                String message = "... switching to " + currentItem.getState();
            }
        } else {
            // The displaced head is paused, not removed. It stays in the queue and returns when
            // the states ahead of it finish.
            head.onPause();
            // A progress state replacing range assist ends range assist through finish(), instead
            // of leaving it paused in the queue.
            if (head.getState() == NavRouteBarView.RouteBarSection.RANGE_ASSIST
                    && currentItem.getState() == NavRouteBarView.RouteBarSection.PROGRESS) {
                ((RangeAssistPresenter) head).finish();
            }
            if (DEBUG_UI) {
                String message = "... switching from " + head.getState() + " to " + currentItem.getState();
            }
        }
        applyRouteBarMode(currentItem);
    }

    /**
     * Resolves the URI to an action, gives it the ETA model under the ETA panel click key and
     * returns whether the action is enabled. The action itself is not run here.
     */
    public final boolean handleUri(final String uri) {
        ActionHost resolvedItem = mTaskKitApp.resolveItem(Uri.parse(uri));
        resolvedItem.setValue(PerformETAPanelClickAction.homeViewModelKey, mEtaModel);
        return resolvedItem.isEnabled();
    }

    /**
     * Writes the remaining distance and time from the route summary, either for the whole route or
     * for the part up to the first via point, and sets the time-distance mode to remaining
     * distance. A route without a summary throws IllegalStateException.
     */
    public final void showRouteDurations(final RouteTask route) {
        if (DEBUG_LOGGING) {
            String message = "showAToBDurations(), route: " + route;
        }
        mEtaModel.putEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_TIME_DISTANCE_MODE, NavEtaPanelView.TimeDistanceMode.REMAINING_DISTANCE);
        RouteSummary routeSummary = (RouteSummary) route.getGuidance();
        if (routeSummary == null) {
            throw new IllegalStateException("TaskKit Route With No Summary");
        } else {
            final RouteSummary summaryData = routeSummary;
            final List<Integer> viaPointOffsets = summaryData.viaPointOffsets;
            NavHomeView.EtaPanelDetails etaPanelDetails = (NavHomeView.EtaPanelDetails) mEtaModel.getEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_DETAILS);
            // The route's whole length and travel time, from its departure.
            int displayDistance = summaryData.travelDistance, displayTimeRemaining = summaryData.travelTime;
            // The waypoint part is used only when the route has via points and the model's panel
            // details are SHOW_WAYPOINT; otherwise the whole route is shown with the clock
            // submode.
            final boolean displayWaypoint = !viaPointOffsets.isEmpty() && NavHomeView.EtaPanelDetails.SHOW_WAYPOINT.equals(etaPanelDetails);
            if (displayWaypoint) {
                mEtaModel.putEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_SUBMODE, NavEtaPanelView.SubMode.REMAININGTIME_WITH_WAYPOINT);
                // The code treats the first offset as the distance along the route to the
                // waypoint, in the same unit as travelDistance.
                final int offset = viaPointOffsets.get(0);
                // Scale the travel time to the part of the route up to the waypoint.
                displayTimeRemaining *= (float) offset / displayDistance;
                // Example: travelTime 600, travelDistance 10000 and offset 2500 give 600 * 0.25 =
                // 150, and the compound assignment truncates the float product back to int. The
                // distance shown is then 2500.
                displayDistance = offset;
            } else {
                mEtaModel.putEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_SUBMODE, NavEtaPanelView.SubMode.REMAININGTIME_WITH_CLOCK);
            }
            // Distance fields are skipped until a formatter has been computed from the distance
            // setting; the time fields are written either way.
            if (mDistanceFormatterType != null) {
                final QuantityDescriptor distance = DistanceFormatter.describeDistanceNoSign(new DistanceUnitFormatter(), displayDistance,
                        mDistanceFormatterType, false, false);
                mEtaModel.putString(NavHomeView.HomeViewAttribute.REMAINING_DISTANCE_VALUE, distance.value.resolve(mContext));
                mEtaModel.putString(NavHomeView.HomeViewAttribute.REMAINING_DISTANCE_UNIT, distance.unit.resolve(mContext));
            }
            final QuantityDescriptor time = NavTextUtils.formatDurationSeconds(displayTimeRemaining);
            mEtaModel.putString(NavHomeView.HomeViewAttribute.REMAINING_TIME_VALUE, time.value.resolve(mContext));
            mEtaModel.putString(NavHomeView.HomeViewAttribute.REMAINING_TIME_UNIT, time.unit.resolve(mContext));
            // No time zone is shown here, so any earlier offset text is cleared.
            mEtaModel.putString(NavHomeView.HomeViewAttribute.ARRIVAL_TIME_ZONE, "");
        }
    }

    /**
     * Calls onStop() on the new head and maps its view mode by ordinal: 0 becomes NORMAL and 1
     * becomes ZOOMED_IN. Any other ordinal throws, and reordering the ViewMode constants would
     * change this mapping. The mode is set before updateVisibility, which the updater requires.
     */
    public final void applyRouteBarMode(RouteBarState currentItem) {
        currentItem.onStop();
        final RouteBarState.ViewMode type = currentItem.getMode();
        switch (type.ordinal()) {
            case 0:
                mRouteBarVisibility.mode = RouteBarMode.NORMAL;
                break;
            case 1:
                mRouteBarVisibility.mode = RouteBarMode.ZOOMED_IN;
                break;
            default:
                throw new RuntimeException("Unknown RouteBarType: " + type);
        }
        mRouteBarVisibility.updateVisibility();
    }

    /**
     * Takes the eta info from the {@link #destinationEta} and {@link #waypointEta} and sends the information to the eta model, so it
     * can be displayed in the view.
     */
    public final void updateEtaPanel() {
        // Callbacks can arrive before attach() or after detach(), and with no context or model
        // there is nothing to write to.
        if (mContext == null) {
            return;
        }
        if (mEtaModel == null) {
            return;
        }
        NavHomeView.EtaPanelDetails etaPanelDetails = (NavHomeView.EtaPanelDetails) mEtaModel.getEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_DETAILS);
        if (DEBUG_ETA) {
            String message = "etaPanelDetails=" + etaPanelDetails + ", mRouteBarDetails=" + mRouteBarDetails;
        }
        EtaInfo etaInfo;
        // The waypoint reading is used only when the setting asks for it and that reading is
        // marked changed. Otherwise the destination reading is chosen, even if the waypoint was
        // requested.
        if (NavHomeView.EtaPanelDetails.SHOW_WAYPOINT.equals(etaPanelDetails) && waypointEta.changed) {
            mEtaModel.putEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_SUBMODE, NavEtaPanelView.SubMode.ARRIVALTIME_WITH_WAYPOINT);
            etaInfo = waypointEta;
        } else {
            mEtaModel.putEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_SUBMODE, NavEtaPanelView.SubMode.ARRIVALTIME_WITH_DESTINATION);
            etaInfo = destinationEta;
        }
        // An unchanged reading leaves every text field as it was; only the submode set above is
        // updated.
        if (etaInfo.changed) {
            boolean showDistance;
            boolean showTime;
            final NavEtaPanelView.TimeDistanceMode mode;
            // Maps the ProgressMode ordinal: 0 shows distance only, 1 time only and 2 both, and
            // any other ordinal throws IllegalArgumentException. mRouteBarDetails must be non-null
            // by this point.
            switch (mRouteBarDetails.ordinal()) {
            case 0:
                mode = NavEtaPanelView.TimeDistanceMode.REMAINING_DISTANCE;
                showDistance = true;
                showTime = false;
                break;
            case 1:
                mode = NavEtaPanelView.TimeDistanceMode.REMAINING_TIME;
                showDistance = false;
                showTime = true;
                break;
            case 2:
                mode = NavEtaPanelView.TimeDistanceMode.REMAINING_TIME_AND_DISTANCE;
                showDistance = true;
                showTime = true;
                break;
            default:
                throw new IllegalArgumentException("Unknown RouteBarDetails: " + mRouteBarDetails);
            }

            // We should override previous values for wide route bar.
            final Boolean isWideRouteBar = mEtaModel.getBoolean(NavHomeView.HomeViewAttribute.ROUTE_BAR_WIDE_ROUTE_BAR);
            // A wide bar shows both values, but the time-distance mode written below stays the one
            // chosen by the setting.
            if (isWideRouteBar != null && isWideRouteBar) {
                showDistance = true;
                showTime = true;
            }

            mEtaModel.putEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_TIME_DISTANCE_MODE, mode);
            // A distance of -1 throws AssertionError. Any other value is formatted only when
            // distance is shown and a formatter exists.
            if (etaInfo.distanceRemaining != -1) {
                if (showDistance && mDistanceFormatterType != null) {
                    final QuantityDescriptor distance = DistanceFormatter.describeDistanceNoSign(new DistanceUnitFormatter(),
                            etaInfo.distanceRemaining, mDistanceFormatterType, false, false);
                    mEtaModel.putString(NavHomeView.HomeViewAttribute.REMAINING_DISTANCE_VALUE, distance.value.resolve(mContext));
                    mEtaModel.putString(NavHomeView.HomeViewAttribute.REMAINING_DISTANCE_UNIT, distance.unit.resolve(mContext));
                }
            } else {
                throw new AssertionError("Invalid distance remaining from TaskKit. Needs to be investigated: got "
                        + etaInfo.distanceRemaining + " " + etaPanelDetails);
            }

            // The time must lie between 0 and 214748364 inclusive, or the method throws
            // AssertionError; that range already excludes -1.
            if (etaInfo.timeRemaining != -1 && etaInfo.timeRemaining <= 214748364 && etaInfo.timeRemaining >= 0) {
                if (showTime) {
                    // The duration is split into parts: the first part fills the primary value and
                    // unit, and a second part, if present, fills the secondary ones. With only one
                    // part, the secondary fields are cleared to empty strings.
                    List<QuantityDescriptor> timeDescs = NavTextUtils.getShortDurationParts(etaInfo.timeRemaining);
                    QuantityDescriptor time = timeDescs.get(0);
                    mEtaModel.putString(NavHomeView.HomeViewAttribute.REMAINING_TIME_VALUE, time.value.resolve(mContext));
                    mEtaModel.putString(NavHomeView.HomeViewAttribute.REMAINING_TIME_UNIT, time.unit.resolve(mContext));
                    String remainingTimeValue = "";
                    String remainingTimeUnit = "";
                    if (timeDescs.size() > 1) {
                        QuantityDescriptor subTime = timeDescs.get(1);
                        remainingTimeValue = subTime.value.resolve(mContext);
                        remainingTimeUnit = subTime.unit.resolve(mContext);
                    }
                    mEtaModel.putString(NavHomeView.HomeViewAttribute.SECONDARY_REMAINING_TIME_VALUE, remainingTimeValue);
                    mEtaModel.putString(NavHomeView.HomeViewAttribute.SECONDARY_REMAINING_TIME_UNIT, remainingTimeUnit);
                }
            } else {
                throw new AssertionError(
                        "Invalid time remaining from TaskKit. Needs to be investigated: got " + etaInfo.timeRemaining + " " + etaPanelDetails);
            }
            QuantityDescriptor time;
            // The arrival clock is formatted for every changed reading, even when time is not
            // shown, and -1 throws AssertionError. The 24-hour or 12-hour form follows the device
            // setting.
            if (etaInfo.eta != -1) {
                if (DateFormat.is24HourFormat(mContext)) {
                    time = NavTextUtils.formatClockTime24(etaInfo.eta);
                } else {
                    time = NavTextUtils.formatClockTime12(etaInfo.eta);
                }
            } else {
                throw new AssertionError("Invalid ETA from TaskKit. Needs to be investigated: got " + etaInfo.eta);
            }
            // An offset of 0 clears the time zone text; any other offset is formatted through
            // getOffsetText.
            if (etaInfo.timeZone != 0) {
                final String etaTimeZone = NavTextUtils.getOffsetText(etaInfo.timeZone).resolve(mContext);
                mEtaModel.putString(NavHomeView.HomeViewAttribute.ARRIVAL_TIME_ZONE, etaTimeZone);
            } else {
                mEtaModel.putString(NavHomeView.HomeViewAttribute.ARRIVAL_TIME_ZONE, "");
            }

            if (DEBUG_ETA) {
                time.value.resolve(mContext);
            }
            mEtaModel.putString(NavHomeView.HomeViewAttribute.ARRIVAL_TIME_VALUE, time.value.resolve(mContext));
            mEtaModel.putString(NavHomeView.HomeViewAttribute.ARRIVAL_TIME_FORMAT, time.unit.resolve(mContext));

            mEtaModel.putBoolean(NavHomeView.HomeViewAttribute.DRIVE_TO_TRACK_STATUS, etaInfo.driveToTrack);
        }
    }

    /**
     * Handles the three keys in etaSettingKeys and ignores any other key. The panel-details branch
     * writes its choice to the model without redrawing, while the distance and progress branches
     * recompute their values and call updateEtaPanel.
     */
    @Override
    public void onSettingChanged(final PreferenceStore sharedPreferences, final String aKey) {
        if (aKey.equals("com.obsatro.navui.setting.RouteBarDetails.DestinationorStop")) {
            RouteTarget target = NavUtils.getEnumSettingOrNull(sharedPreferences, "com.obsatro.navui.setting.RouteBarDetails.DestinationorStop", RouteTarget.class);
            // Only an explicit DESTINATION selects the destination; a null value or any other
            // target selects the waypoint view.
            if (RouteTarget.DESTINATION.equals(target)) {
                mEtaPanelDetails = NavHomeView.EtaPanelDetails.SHOW_DESTINATION;
            } else {
                mEtaPanelDetails = NavHomeView.EtaPanelDetails.SHOW_WAYPOINT;
            }
            // Written to the model because updateEtaPanel and showRouteDurations read the choice
            // back from ETA_PANEL_DETAILS, not from mEtaPanelDetails.
            mEtaModel.putEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_DETAILS, mEtaPanelDetails);
        } else if (aKey.equals("com.obsatro.navui.setting.Distance")) {
            mDistanceSetting = NavUtils
                    .getEnumSettingOrNull(sharedPreferences, "com.obsatro.navui.setting.Distance", DistanceUnit.class);
            // Without a known country, the formatter is derived from the unit setting alone with a
            // null source kind; the country listener recomputes it once a snapshot arrives.
            if (mCurrentCountry != null) {
                mDistanceFormatterType = DistanceFormatter.DistanceFormatterType.fromUnits(mDistanceSetting, mCurrentCountry.getSourceKind());
            } else {
                mDistanceFormatterType = DistanceFormatter.DistanceFormatterType.fromUnits(mDistanceSetting, null);
            }
            updateEtaPanel();
        } else if (aKey.equals("com.obsatro.navui.setting.RouteBarDetails")) {
            // DISTANCE is the default passed in here, which leaves mRouteBarDetails set once this
            // branch runs.
            mRouteBarDetails = NavUtils
                    .getEnumSetting(sharedPreferences, "com.obsatro.navui.setting.RouteBarDetails", ProgressMode.DISTANCE);

            updateEtaPanel();
        }
    }

    /**
     * Orders states by their section index, smallest first, so the queue head is the state with
     * the lowest index. Example: indices 2 and 5 give 2 - 5 = -3, so the index-2 state comes
     * first. Equal indices compare as 0, and their relative order in the queue is unspecified.
     */
    public static final class PriorityComparator implements Comparator<RouteBarState>, Serializable {

        private PriorityComparator() {
        }

        @Override
        public int compare(RouteBarState o1, RouteBarState o2) {
            if (DEBUG_UI) {
                int firstPriority = o1.getState().index;
                int secondPriority = o2.getState().index;
            }

            // We have the index stored in each enum, so just use that.
            return o1.getState().index - o2.getState().index;
        }
    }

    /**
     * The types of possible route bars.
     */
    public enum RouteBarMode {
        /** Route bar is hidden. */
        NONE,
        /** Normal route bar. */
        NORMAL,
        /** Zoomed in route bar. */
        ZOOMED_IN
    }

    /**
     * Holds the information that decides the route bar visibility and updates it.
     *
     * <br/><br/> Note that the {@code #mode} should be set prior to {@code #updateVisibility() updateVisibility}.
     */
    public static class RouteBarVisibilityUpdater {
        /**
         * Read on every updateVisibility() for the visibility policy and the two highway
         * auto-expand flags.
         */
        public final PreferenceStore settings;

        /**
         * Holds the removal of the visibility setting listener registered in the constructor; the
         * listener is released only when this scope is executed.
         */
        public final CompositeReleasable scope = new CompositeReleasable();

        /**
         * The model holding the {@code NavHomeView.HomeViewAttribute#ROUTE_BAR_VISIBILITY} attribute
         * we should update.
         */
        public Model<NavHomeView.HomeViewAttribute> model;

        /**
         * The route bar mode: none, normal or zoomed in.
         */
        public RouteBarMode mode;

        /**
         * The navigation mode we're currently in.
         */
        public NavigationMode navigationMode;

        /**
         * The country we're currently in.
         */
        public TripStatus country;

        /**
         * The current road type we're in.
         */
        public PositionSample road;

        /**
         * Whether we have an active route or not.
         */
        public boolean routeActive;

        /**
         * Registers the listener for the route bar visibility setting and tracks its removal in
         * this updater's own scope, separate from the controller's mScope.
         */
        public RouteBarVisibilityUpdater(final PreferenceStore settings) {
            this.settings = settings;

            // Make sure we update our route bar visibility when the setting changes.
            final SettingRefreshListener settingsListener = new SettingRefreshListener(this);
            settings.addListener(settingsListener, "com.obsatro.navui.setting.RouteBarVisibility");

            // Make sure to unsubscribe from the setting when we release.
            scope.track(new SaveRouteBarVisibilityTask(this, settingsListener));
        }

        /**
         * Update the route bar visibility based on the route bar mode and the route bar visibility setting.
         */
        public final void updateVisibility() {

            // Return if some variables are not ready. An ended route is not one of them: with no
            // active route the bar is put GONE below.
            if (mode == null || navigationMode == null || model == null || settings == null) {
                return;
            }

            // Example: NORMAL mode, NAVIGATION, an active route, MANUAL_HIDE and a collapsed bar
            // fail the first branch, and shouldHideRouteBar is false, so the result is GONE. The
            // same case with the bar not collapsed passes the first branch and gives VISIBLE.
            final NavHomeView.Visibility2 policy;
            // Only the navigation and advanced lane guidance screen modes count here; in any other
            // mode the first branch fails, so the bar can't be VISIBLE.
            final boolean isFollowMe = navigationMode == NavigationMode.NAVIGATION || navigationMode == NavigationMode.ADVANCED_LANE_GUIDANCE;
            final boolean showRouteBar = mode != RouteBarMode.NONE;

            // The route bar is always shown when zoomed in, and on highways when auto expand is enabled.
            final VisibilityPolicy alwaysShow = VisibilityPolicy.ALWAYS_SHOW;
            // ALWAYS_SHOW is the default passed here for when the setting has no value.
            final VisibilityPolicy visibilityPolicy = NavUtils.getEnumSetting(
                    this.settings,
                    "com.obsatro.navui.setting.RouteBarVisibility",
                    alwaysShow);
            final boolean showAlways = visibilityPolicy == alwaysShow;
            final boolean hideAlways = visibilityPolicy == VisibilityPolicy.ALWAYS_HIDE;
            final boolean hideManual = visibilityPolicy == VisibilityPolicy.MANUAL_HIDE;
            final boolean isZoomedIn = mode == RouteBarMode.ZOOMED_IN;
            // The highway case needs a Japan or Korea country, a freeway or major slip road, and
            // both auto-expand settings true, and each of those settings defaults to false.
            boolean isJpnKoreaHighway  = country != null && NavUtils.isJapanOrKorea(country.getSourceKind()) && road != null
                    && (road.getRoadType() == PositionSample.RoadType.MAJOR_SLIP_ROAD || road.getRoadType() == PositionSample.RoadType.FREEWAY);

            isJpnKoreaHighway = isJpnKoreaHighway
                    && settings.getBoolean("com.obsatro.navui.setting.feature.auto.expand.into.wide.mode.on.highways.visibility", false)
                    && settings.getBoolean("com.obsatro.navui.setting.timeline.auto.expand.into.wide.mode.on.highways", false);

            // Route activity is read from the model here, not from the routeActive field.
            final boolean isRouteActive = Boolean.TRUE.equals(model.getBoolean(NavHomeView.HomeViewAttribute.ROUTE_ACTIVE));
            // Collapsed counts as false when the model holds no value.
            final boolean isCollapsed = model.getBoolean(NavHomeView.HomeViewAttribute.ROUTE_BAR_COLLAPSED, false);

            // The route bar may only be hidden (not gone) if it isn't always hidden and not collapsed with manual hide.
            final boolean shouldHideRouteBar = !hideAlways && (!hideManual || !isCollapsed);

            // VISIBLE needs a mode other than NONE in follow mode, plus one of these: zoomed in,
            // the highway case, or an active route with ALWAYS_SHOW or with MANUAL_HIDE while not
            // collapsed.
            if (showRouteBar && isFollowMe
                    && (isZoomedIn || isJpnKoreaHighway || isRouteActive && (showAlways || hideManual && !isCollapsed))) {
                policy = NavHomeView.Visibility2.VISIBLE;
            } else if (isRouteActive && ((!showRouteBar) || isFollowMe) && shouldHideRouteBar) {
                policy = NavHomeView.Visibility2.HIDDEN;
            } else {
                policy = NavHomeView.Visibility2.GONE;
            }
            model.putEnum(NavHomeView.HomeViewAttribute.ROUTE_BAR_VISIBILITY, policy);
        }
    }

    /**
     * The screen that uses this controller.
     */
    public interface ScreenHost {
    }
}
