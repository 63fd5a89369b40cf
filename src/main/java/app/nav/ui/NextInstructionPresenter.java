/*
 * Presents the next route instruction in the guidance panel. Listeners registered in the
 * constructor feed InstructionListener, which stores the instruction in nextInstruction and its
 * adjusted distance in simulationState, then calls updateGuidance. updateGuidance classifies that
 * distance into a DistanceType and writes the instruction, road name, shields, exit and distance
 * fields into instructionModel. instructionModel is a FilterModel over the view model: some fields
 * map straight onto view keys, and others reach the view through change listeners
 * (pushInstructionToView, updateRoadName, updateVisualState). updateVisualState combines route,
 * override, arrival, planning and position-source state into one visual state, and releaseTasks
 * unregisters what the constructor registered.
 */
package app.nav.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavPrilaRiaLabel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.bellerio.BelleRioTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.viewkit.NavNextInstructionView;

import d.a.a.q0.functional.Lists;
import app.core.Location2;
import app.core.value.ArrivalMode;
import app.core.value.LaneGuidance2;
import app.core.value.PositionSample;
import app.core.value.RouteDetails;
import app.core.value.RouteInstruction;
import app.core.value.RoutePlanner;
import app.core.value.RouteTask;
import app.core.value.TripStatus;
import app.model.ModelConfigs;
import app.model.StateHolder;
import app.text.quantity.QuantityDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.screens.NavTextUtils;
import app.bridge.CountryColorState;
import route.overview.RouteGuidanceBuilder;
import app.navview.GpsStatus2;
import app.navview.PaymentOptions;
import app.navview.Visibility2;
import app.guidance.instruction2.DriveSide;
import app.guidance.instruction2.ExitType;
import app.guidance.instruction2.Instruction2;
import app.guidance.instruction2.InstructionType;
import app.guidance.instruction2.JunctionType;
import app.telrirex.ShieldLabel;
import app.prilaria.TelriRex;
import app.prilaria.PrilaRiaDisplayDataRequest;
import app.prilaria.PrilaRiaPresenter;
import app.screen.NavUtils;
import app.context.AppContext;
import app.settings.PreferenceStore;
import app.tasks.CurrentRouteTaskImpl.WaypointDistance;
import app.text.ClickListener;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.util.DistanceFormatter;
import app.util.DistanceFormatter.DistanceFormatterType;
import app.util.DistanceFormatter.DistanceType;
import app.util.DistanceUnitFormatter;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * A UI presenter which translates route guidance instructions to the Next Instruction Panel UI model.
 */
public class NextInstructionPresenter extends DistanceFormatController implements ClickListener
{
    /**
     * Shared zero-length array meaning "no shields". clearRoadInfo, the home/work naming branch of
     * updateGuidance and the initial lastLanes value all use it, so these paths write an empty
     * array rather than null for shields.
     */
    public static final ShieldLabel[] EMPTY_ROAD_SHIELDS = new ShieldLabel[0];

    /**
     * Road name shown when an instruction has neither a road name nor a secondary address.
     */
    public String fallbackRoadName;

    /**
     * The instruction currently shown. onRoutePosition sets it and may replace a DIRECTION_INFO
     * instruction with the segment findSegment returns. When it is null, updateVisualState always
     * takes the NO_GPS_SIGNAL path outside override mode.
     */
    public RouteInstruction nextInstruction;

    /**
     * Added to every reported distance before it reaches updateGuidance. onRoutePosition resets it
     * to 0 and sets it to the reported instruction's route index only when a DIRECTION_INFO
     * instruction is replaced. For example, route index 500 and a reported 200 give a distance of
     * 700.
     */
    public int distanceOffset;

    /**
     * The distance last passed to updateGuidance: the reported distance plus distanceOffset.
     * onCountryChanged, onActiveRoute2 and the Distance setting reuse it to redraw without waiting
     * for new progress.
     */
    public int simulationState;

    /**
     * Read by updateGuidance when classifying the distance type. updateRoadName reads it to build
     * the long straight road header.
     */
    public PositionSample signpost;

    /**
     * Set to true only when onActiveRoute2 receives a task whose isOnRoute() is true. Every
     * updateGuidance call copies it into OVERRIDE_MODE, which in turn reruns updateVisualState.
     */
    public boolean overrideRoute;

    /**
     * The last type computed by updateGuidance. A change triggers an analytics event and
     * updateRoadName, whose long straight branch depends on this value.
     */
    public DistanceType currentDistanceType;

    /**
     * The last state computed by updateVisualState. It is compared only inside the debug route
     * check before being replaced.
     */
    public GpsStatus2 visualState;

    /**
     * When proximity is NEAR or REACHED and no simulation is running, updateVisualState shows
     * NO_GPS_SIGNAL regardless of the other route state.
     */
    public ArrivalMode arrivalInfo;

    /**
     * Starts as NO_POSITION and is replaced in the constructor by the position task's current
     * source. updateVisualState switches on its ordinal: 0 to 2 keep ACTIVE, 3 gives
     * NO_GPS_SIGNAL, and any higher ordinal throws.
     */
    public CurrentPositionTask.PositionSourceHandler.PositionSource gpsState = CurrentPositionTask.PositionSourceHandler.PositionSource.NO_POSITION;

    /**
     * Whether the vehicle is on the route.
     */
    public boolean onRoute = true;

    /**
     * Each of these listeners wraps this presenter. The constructor registers every one of them
     * except routeEventListener, which onActiveRoute2 adds only while the route task is not
     * active. releaseTasks removes all of them.
     */
    public final CurrentRouteTask.RouteSegmentListener routeListener = new CurrentRouteListener(this);

    public final CurrentRouteTask.ToggleListener routeStateListener = new RouteToggleListener(this);

    public final CurrentPositionTask.PositionUpdateListener positionListener2 = new CurrentRoadListener(this);

    public final CurrentRouteTask.RouteAvailabilityListener routeProgressListener = new SupplementalGuidanceListener(this);

    public final CurrentPositionTask.PositionSourceHandler positionStateListener = new PositionStatusListener(this);

    public final CurrentRouteTask.RouteResultListener routeAlternativeListener = new RouteUpdateForwarder(this);

    public final CurrentRouteTask.RouteUpdateListener routeEventListener = new RouteRefreshListener(this);

    /**
     * Built from the app storage. The ordinal of its value selects the green (non-zero) or blue
     * (zero) panel background, and refreshListener, kept in its listener list, reruns
     * updateBackgroundColors.
     */
    public final CountryColorState guidanceState = new CountryColorState(this.appServices.getStorage());

    public final StateHolder.StateListener refreshListener = this::updateBackgroundColors;

    /**
     * The unit formatter passed to describeDistanceNoSign each time updateDistance formats a
     * distance.
     */
    public final DistanceUnitFormatter distanceFormatter2 = new DistanceUnitFormatter();

    /**
     * Cache of the last shield requests and their resolved labels. updateLanes compares incoming
     * requests with the first element; when they are equal, it reuses the second element instead
     * of asking routeLaneService to load them again.
     */
    public Pair<List<PrilaRiaDisplayDataRequest>, ShieldLabel[]> lastLanes = new Pair<>(Collections.emptyList(), EMPTY_ROAD_SHIELDS);

    /**
     * Taken from the theme's kit in the constructor. updateLanes uses it to load shield labels
     * asynchronously through a RouteArrayCallback.
     */
    public final PrilaRiaPresenter routeLaneService;

    public final NavPrilaRiaLabel.SizeCalculator prilaRiaStyle;

    /**
     * The view's own model. The presenter writes some keys here directly (INSTRUCTION, ROAD_NAME,
     * ROAD_SHIELDS, NIGHT_MODE, the background colours) and reads ROAD_SHIELDS back to skip
     * unchanged writes.
     */
    public final Model<NavNextInstructionView.NextInstructionViewKey> viewModel;

    /**
     * The presenter-side model built over viewModel in the constructor. Writes to mapped fields
     * land on the view keys; writes to INSTRUCTION, ROAD_NAME, ROAD_SHIELDS and OVERRIDE_MODE fire
     * listeners that forward or recompute values.
     */
    public Model<NextInstructionField> instructionModel;

    public InstructionListener instructionListener;

    /**
     * True when the route task was running at construction, or when onActiveRoute2 receives a task
     * that is not on route. updateVisualState requires it for the ACTIVE state outside override
     * mode.
     */
    public boolean hasActiveRoute;

    /**
     * Its active flag decides the visual state while overrideRoute is set but OVERRIDE_MODE is not
     * true. releaseTasks detaches it from the planner and clears it to null.
     */
    public RouteActivityWatcher routeWatcher;

    /**
     * The model fields of this presenter. Used to separate interactions between this presenter and views based on the NIP model.
     */
    public enum NextInstructionField implements Model.Attribute
    {
        /**
         * The constructor maps DISTANCE_VALUE, DISTANCE_UNIT, SECONDARY_ARRIVAL_ADDRESS (as
         * TOWARDS_NAME), DRIVING_SIDE, EXIT_NUMBER, EXIT_TEXT, EXIT_TYPE and
         * INSTRUCTION_VISUAL_STATE onto view keys. INSTRUCTION, ROAD_NAME, ROAD_SHIELDS and
         * OVERRIDE_MODE reach the view through listeners instead.
         */
        DISTANCE_VALUE(String.class),
        DISTANCE_UNIT(String.class),
        DRIVING_SIDE(DriveSide.class),
        INSTRUCTION(Instruction2.class),
        CHAINED_INSTRUCTION(Instruction2.class),
        INSTRUCTION_VISUAL_STATE(GpsStatus2.class),
        LANE_GUIDANCE_INFO(PaymentOptions.class),
        ROAD_NAME(String.class),
        SECONDARY_ARRIVAL_ADDRESS(String.class),
        ROAD_SHIELDS(ShieldLabel[].class),
        EXIT_NUMBER(String.class),
        EXIT_TEXT(String.class),
        EXIT_TYPE(ExitType.class),
        OVERRIDE_MODE(Boolean.class),
        STRAIGHT_ON_NEXT_INSTRUCTION_LANE_GUIDANCE_INFO(PaymentOptions.class),
        STRAIGHT_ON_NEXT_INSTRUCTION_CLICK_LISTENER(ClickListener.class),
        STRAIGHT_ON_NEXT_INSTRUCTION_VISIBILITY(Visibility2.class);

        /**
         * The value class declared by each constant, returned as the attribute type to the model.
         */
        public final Class<?> valueType;

        NextInstructionField(Class<?> cls)
        {
            this.valueType = cls;
        }

        @Override
        public Class<?> getType()
        {
            return this.valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory()
        {
            // Every field uses the empty callback configuration from ModelConfigs.
            return ModelConfigs.emptyConfig(this);
        }
    }

    /**
     * An interface, implemented by listeners interested in updating the active route state.
     */
    public interface ActiveStateListener
    {
        /**
         * Called when the active route state has been updated.
         *
         * @param active
         *            If {@code true} the route is currently active.
         */
        void onActiveChanged(boolean active);
    }

    /**
     * Tracks route planning events and reports whether a route change is in progress.
     */
    public static class RouteActivityWatcher implements RoutePlanningTask.RouteModifyListener, RoutePlanningTask.RouteOptionsListener
    {
        /**
         * The last value passed to setActive. It starts false and is read directly by
         * updateVisualState.
         */
        public boolean active;

        public final RoutePlanningTask routePlanner;

        public final ActiveStateListener listener;

        /**
         * Registers itself for both modify and options events on the planner. releaseTasks later
         * removes both registrations through routePlanner.
         */
        public RouteActivityWatcher(RoutePlanningTask planner, ActiveStateListener listener)
        {
            this.routePlanner = planner;
            planner.addModifyListener(this);
            planner.addOptionsListener(this);
            this.listener = listener;
        }

        /**
         * A removal or an avoid-map change marks planning inactive. An insertion, an option change
         * or an avoid request marks it active.
         */
        @Override
        public void onRemoved(RoutePlanner plannerModel, RoutePlanner.PlanningAction action)
        {
            setActive(false);
        }

        @Override
        public void onOptionChanged(RouteTask routeTask, RoutePlanningTask.RouteOptionsListener.RouteSpeedMode result, int value)
        {
            setActive(true);
        }

        @Override
        public void onInserted(RoutePlanner plannerModel, RoutePlanner.PlanningAction action)
        {
            setActive(true);
        }

        @Override
        public void onAvoidChanged(int avoidMap, EnumSet<PositionSample.RoadType> avoids)
        {
            setActive(false);
        }

        /**
         * Notifies the listener only on a real change. For example, two insertions in a row give
         * one notification with true, and a following removal gives one with false.
         */
        public final void setActive(boolean active)
        {
            if (this.active != active)
            {
                this.active = active;
                this.listener.onActiveChanged(active);
            }
        }

        @Override
        public void onAvoid(RouteTask routeTask, EnumSet<PositionSample.RoadType> avoids)
        {
            setActive(true);
        }
    }

    /**
     * Undoes the constructor's registrations: both setting listeners, the click callback, the
     * route and position listeners (each only if its task exists), the watcher and the colour
     * listener. super.releaseTasks runs last, after this class's own listeners are removed.
     */
    @Override
    public void releaseTasks()
    {
        this.settings.removeListener(this, "com.obsatro.navui.setting.CurrentNightMode");
        this.viewModel.removeModelCallback(NavNextInstructionView.NextInstructionViewKey.CLICK_LISTENER, this);
        this.settings.removeListener(this, "com.obsatro.navui.setting.Distance");
        if (this.routeTask != null)
        {
            this.routeTask.removeUpdateListener(this.routeEventListener);
            this.routeTask.removeAvailabilityListener(this.routeProgressListener);
            this.routeTask.removeProgressListener(this.instructionListener);
            this.routeTask.removeToggleListener(this.routeStateListener);
            this.routeTask.removeRouteListener(this.routeAlternativeListener);
            this.routeTask.removeSegmentListener(this.routeListener);
        }
        if (this.positionTask != null)
        {
            this.positionTask.removeSnapshotListener(this.positionListener);
            this.positionTask.removeSourceHandler(this.positionStateListener);
            this.positionTask.removeUpdateListener(this.positionListener2);
        }
        if (this.routeWatcher != null)
        {
            // The watcher registered itself with the planner, so it is detached through its own
            // routePlanner reference before the field is cleared.
            this.routeWatcher.routePlanner.removeModifyListener(this.routeWatcher);
            this.routeWatcher.routePlanner.removeOptionsListener(this.routeWatcher);
            this.routeWatcher = null;
        }
        this.guidanceState.listeners.remove(this.refreshListener);
        // Runs after refreshListener is removed, so updateBackgroundColors is no longer triggered
        // from guidanceState.
        this.guidanceState.execute();
        super.releaseTasks();
    }

    /**
     * The filter chain is built before any listener is attached, so every model write made during
     * construction already reaches the mapped view keys.
     */
    public NextInstructionPresenter(Context context, AppContext appServices, RoutePlanningTask routePlanner, Model<NavNextInstructionView.NextInstructionViewKey> viewModel, NavPrilaRiaLabel.SizeCalculator prilaRiaStyle)
    {
        super(context, appServices);
        this.routeLaneService = appServices.getTheme().getKit(PrilaRiaPresenter.class);
        this.prilaRiaStyle = prilaRiaStyle;
        this.viewModel = viewModel;
        FilterModel filterModel = FilterModel.create(viewModel, NextInstructionField.class)
                .addFilter(NextInstructionField.DISTANCE_VALUE, NavNextInstructionView.NextInstructionViewKey.DISTANCE_VALUE)
                .addFilter(NextInstructionField.DISTANCE_UNIT, NavNextInstructionView.NextInstructionViewKey.DISTANCE_UNIT)
                .addFilter(NextInstructionField.SECONDARY_ARRIVAL_ADDRESS, NavNextInstructionView.NextInstructionViewKey.TOWARDS_NAME)
                .addFilter(NextInstructionField.DRIVING_SIDE, NavNextInstructionView.NextInstructionViewKey.DRIVING_SIDE)
                .addFilter(NextInstructionField.EXIT_NUMBER, NavNextInstructionView.NextInstructionViewKey.EXIT_NUMBER)
                .addFilter(NextInstructionField.EXIT_TEXT, NavNextInstructionView.NextInstructionViewKey.EXIT_TEXT);
        this.instructionModel = filterModel.addFilter(NextInstructionField.EXIT_TYPE, NavNextInstructionView.NextInstructionViewKey.EXIT_TYPE)
                .addFilter(NextInstructionField.INSTRUCTION_VISUAL_STATE, NavNextInstructionView.NextInstructionViewKey.INSTRUCTION_VISUAL_STATE);
        // INSTRUCTION is not mapped to a view key; pushInstructionToView copies it over. ROAD_NAME
        // and ROAD_SHIELDS go through updateRoadName because the long straight case shows a
        // different name.
        this.instructionModel.addModelChangedListener(NextInstructionField.INSTRUCTION, this::pushInstructionToView);
        this.instructionModel.addModelChangedListener(NextInstructionField.ROAD_NAME, this::updateRoadName);
        this.instructionModel.addModelChangedListener(NextInstructionField.ROAD_SHIELDS, this::updateRoadName);
        viewModel.addModelChangedListener(NavNextInstructionView.NextInstructionViewKey.EXIT_TYPE, new ExitTypeChangedListener(this));
        // The night-mode flag is copied once here; onSettingChanged keeps it current after the
        // listener is added below.
        viewModel.putBoolean(NavNextInstructionView.NextInstructionViewKey.NIGHT_MODE,
                this.settings.getBoolean("com.obsatro.navui.setting.CurrentNightMode", false));
        // Applies the Distance setting once before listening for it. The distance fields therefore
        // start formatted for simulationState, which is 0 at this point.
        onSettingChanged(this.settings, "com.obsatro.navui.setting.Distance");
        this.settings.addListener(this, "com.obsatro.navui.setting.Distance");
        this.instructionListener = new InstructionListener();
        this.routeTask.configureMsc(true, "HomeScreenGuidanceTask");
        this.positionTask.addSnapshotListener(this.positionListener);
        this.positionTask.addSourceHandler(this.positionStateListener);
        this.positionTask.addUpdateListener(this.positionListener2);
        this.routeTask.addProgressListener(this.instructionListener);
        this.routeTask.addAvailabilityListener(this.routeProgressListener);
        this.routeTask.addToggleListener(this.routeStateListener);
        this.routeTask.addRouteListener(this.routeAlternativeListener);
        this.routeTask.addSegmentListener(this.routeListener);
        // Starts updateVisualState from the task's real position source instead of the NO_POSITION
        // default.
        if (this.positionTask != null)
        {
            this.gpsState = this.positionTask.getPositionSource();
        }
        // Registered before onActiveRoute2 can run below, so its OVERRIDE_MODE write already
        // recomputes the visual state.
        this.instructionModel.addModelChangedListener(NextInstructionField.OVERRIDE_MODE, this::updateVisualState);
        // A route already running at construction counts as active. Its data is pushed only when
        // isActive() is true, with isFromActiveRouteCallback false to mark the call as coming from
        // setup.
        if (this.routeTask != null && this.routeTask.isRunning())
        {
            this.hasActiveRoute = true;
            this.onRoute = this.routeTask.isActive();
            if (this.onRoute)
            {
                RouteTask routeData = this.routeTask.getRouteData();
                if (routeData != null)
                {
                    onActiveRoute2(routeData, false);
                }
            }
        }
        // Created after the initial route state is applied, so planning events arriving later can
        // change the watcher's active flag.
        this.routeWatcher = new RouteActivityWatcher(routePlanner, new RefreshListener(this));
        this.settings.addListener(this, "com.obsatro.navui.setting.CurrentNightMode");
        viewModel.addModelCallback(NavNextInstructionView.NextInstructionViewKey.CLICK_LISTENER, this);
        this.guidanceState.listeners.add(this.refreshListener);
        // Applies the current country colour once; later changes arrive through refreshListener.
        updateBackgroundColors();
    }

    @Override
    public void onCountryChanged(TripStatus tripStatus)
    {
        super.onCountryChanged(tripStatus);
        // The guidance is redrawn for the new country after fallbackRoadName changes, so that
        // redraw uses the new fallback.
        if (NavUtils.isJapan(tripStatus.getSourceKind()))
        {
            // Only Japanese sources get a non-empty fallback. Elsewhere, an instruction with
            // neither a road name nor a secondary address shows an empty road name.
            StringDescriptor unnamedIntersection = NavTextUtils.getUnnamedIntersection();
            this.fallbackRoadName = ((ResourceStringDescriptor) unnamedIntersection).resolve(this.appContext);
        }
        else
        {
            this.fallbackRoadName = "";
        }
        if (this.nextInstruction != null)
        {
            updateGuidance(this.nextInstruction, this.simulationState);
        }
    }

    /**
     * Writing ROAD_NAME and ROAD_SHIELDS fires updateRoadName, so the view's name and shields are
     * refreshed from these cleared values.
     */
    public final void clearRoadInfo()
    {
        this.instructionModel.putString(NextInstructionField.ROAD_NAME, null);
        this.instructionModel.putString(NextInstructionField.SECONDARY_ARRIVAL_ADDRESS, null);
        this.instructionModel.putObject(NextInstructionField.ROAD_SHIELDS, EMPTY_ROAD_SHIELDS);
    }

    /**
     * Equal requests, compared with null-tolerant equality, reuse the cached labels at once. Any
     * other list, including the first one, starts an asynchronous label load handled by
     * RouteArrayCallback.
     */
    public final void updateLanes(List<PrilaRiaDisplayDataRequest> requests)
    {
        if (NavUtils.equalsNullable(requests, this.lastLanes.first))
        {
            updateRoadShields(this.lastLanes.second);
        }
        else
        {
            this.routeLaneService.loadLabels(requests, new RouteArrayCallback(this, requests));
        }
    }

    /**
     * Hands the route details to a RouteGuidanceBuilder bound to viewHost and returns the lane
     * guidance it builds.
     */
    public PaymentOptions buildLaneGuidanceInfo(List<RouteDetails> guidance)
    {
        if (DebugFlags.DEBUG_LOGGING)
        {
            String message = "getLaneGuidanceInfo lg= " + guidance;
        }
        RouteGuidanceBuilder builder = new RouteGuidanceBuilder(this.viewHost);
        builder.routeSteps = guidance;
        return builder.build();
    }

    /**
     * Runs on every INSTRUCTION change in instructionModel and copies the new value to the view's
     * INSTRUCTION key.
     */
    public void pushInstructionToView()
    {
        this.viewModel.putObject(NavNextInstructionView.NextInstructionViewKey.INSTRUCTION, (Instruction2) this.instructionModel.getObject(NextInstructionField.INSTRUCTION));
    }

    /**
     * Sorts the route into three states. A null task means no route. A task reporting isOnRoute()
     * means override mode, with no active route. Any other task means an active route that is
     * redrawn or seeded from route info. Each path except the seeded one ends in
     * updateVisualState.
     */
    public final void onActiveRoute2(RouteTask task, boolean isFromActiveRouteCallback)
    {
        if (DebugFlags.DEBUG_UI)
        {
            String message = "onActiveRoute(" + task + ")";
        }
        if (DebugFlags.DEBUG_ROUTE && isFromActiveRouteCallback)
        {
            this.routeTask.getMscTagName();
        }
        if (task == null)
        {
            // With hasActiveRoute false and no override, updateVisualState falls through to
            // NO_GPS_SIGNAL.
            this.hasActiveRoute = false;
            this.overrideRoute = false;
        }
        else if (task.isOnRoute())
        {
            // Writing OVERRIDE_MODE true reruns updateVisualState. That method then takes its
            // second branch, where hasActiveRoute false yields NO_GPS_SIGNAL.
            this.hasActiveRoute = false;
            this.overrideRoute = true;
            this.instructionModel.putBoolean(NextInstructionField.OVERRIDE_MODE, true);
        }
        else
        {
            this.hasActiveRoute = true;
            this.overrideRoute = false;
            // The refresh listener is registered only when isActive() is false; otherwise the vehicle is
            // taken to be on the route.
            if (!this.routeTask.isActive())
            {
                this.routeTask.addUpdateListener(this.routeEventListener);
            }
            else
            {
                this.onRoute = true;
            }
            // A known instruction is redrawn with the last distance. Otherwise the first
            // instruction is seeded from the route task's current route info.
            if (this.nextInstruction != null)
            {
                updateGuidance(this.nextInstruction, this.simulationState);
            }
            else
            {
                CurrentRouteTask.RouteTag routeInfo = this.routeTask.getRouteInfo();
                if (routeInfo != null)
                {
                    // A negative distance or a null location leaves nothing to seed, and control
                    // falls through to updateVisualState.
                    WaypointDistance currentRouteInfo = (WaypointDistance) routeInfo;
                    RouteInstruction location = currentRouteInfo.location;
                    if (location != null)
                    {
                        int distance = currentRouteInfo.distance;
                        if (distance >= 0)
                        {
                            RouteInstruction segment;
                            // In this fallback, DIRECTION_INFO is replaced only when the following
                            // instruction is an ARRIVAL_WAYPOINT. Its distance is then that
                            // instruction's length minus the route progress. For example, 1200 -
                            // 300 gives 900.
                            if (RouteInstruction.AnnouncementType.DIRECTION_INFO.equals(location.getAnnouncement()))
                            {
                                RouteInstruction destination = this.routeTask.findSegment(location);
                                if (destination != null && RouteInstruction.AnnouncementType.ARRIVAL_WAYPOINT.equals(destination.getAnnouncement()))
                                {
                                    distance = destination.getLength() - this.routeTask.getProgress();
                                    this.nextInstruction = destination;
                                    // The waypoint becomes the instruction directly, so
                                    // onRoutePosition sees an ARRIVAL_WAYPOINT, keeps
                                    // distanceOffset at 0 and uses this adjusted distance
                                    // unchanged.
                                    segment = destination;
                                }
                                else
                                {
                                    segment = location;
                                }
                            }
                            else
                            {
                                segment = location;
                            }
                            // Returns without the final updateVisualState because onRoutePosition
                            // always runs it itself.
                            this.instructionListener.onRoutePosition(segment, distance);
                            return;
                        }
                    }
                }
            }
            task.getRequestType();
        }
        updateVisualState();
    }

    /**
     * The last argument to describeDistanceNoSign is true for every formatter type except the one
     * with ordinal 0. Value and unit are resolved to strings separately and land on their own view
     * keys.
     */
    public final void updateDistance(int longDistance)
    {
        DistanceFormatterType formatterType = this.distanceFormatter;
        QuantityDescriptor distDescriptor = DistanceFormatter.describeDistanceNoSign(this.distanceFormatter2, longDistance,
                formatterType, true, formatterType.ordinal() != 0);
        if (DebugFlags.DEBUG_NAVIGATION)
        {
            String message = "Formatted distance: " + distDescriptor.value + " " + distDescriptor.unit;
        }
        this.instructionModel.putString(NextInstructionField.DISTANCE_VALUE, distDescriptor.value.resolve(this.appContext));
        this.instructionModel.putString(NextInstructionField.DISTANCE_UNIT, distDescriptor.unit.resolve(this.appContext));
    }

    /**
     * A new Instruction2 is written on each call. The write reaches the view through
     * pushInstructionToView, and the analytics event is recorded once per call when logging is
     * enabled.
     */
    public final void putInstructionInModel2(DriveSide drivingSide, int signpostCount, InstructionType instructionType, JunctionType junctionType)
    {
        if (DebugFlags.DEBUG_NAVIGATION)
        {
            String message = "putInstructionInModel() called with: drivingSide = [" + drivingSide + "], instructionId = [" + signpostCount
                    + "], instructionType = [" + instructionType + "], junctionType = [" + junctionType + "]";
        }
        this.instructionModel.putObject(NextInstructionField.INSTRUCTION, new Instruction2(signpostCount, junctionType, instructionType));
        this.instructionModel.putEnum(NextInstructionField.DRIVING_SIDE, drivingSide);
        if (ActionStats.loggingEnabled)
        {
            ActionStats.recordEvent(AnalyticsEvent.NEXT_INSTRUCTION_CHANGED);
        }
    }

    @Override
    public void onClick(View view)
    {
        // Registered as the view's CLICK_LISTENER callback; a tap opens the instruction list
        // screen through the app's action URI.
        this.appServices.resolveItem(Uri.parse("action://LaunchScreen/ListInstructionsScreen/")).execute();
    }

    @Override
    public void onSettingChanged(PreferenceStore prefs, String key)
    {
        // The superclass handles the key first, so a Distance change is reformatted with whatever
        // formatter state it updates. The current simulationState is then redrawn without new
        // progress.
        super.onSettingChanged(prefs, key);
        if (key.equals("com.obsatro.navui.setting.Distance"))
        {
            updateDistance(this.simulationState);
        }
        if (key.equals("com.obsatro.navui.setting.CurrentNightMode"))
        {
            this.viewModel.putBoolean(NavNextInstructionView.NextInstructionViewKey.NIGHT_MODE,
                    this.settings.getBoolean("com.obsatro.navui.setting.CurrentNightMode", false));
        }
    }

    public final void updateBackgroundColors()
    {
        int backgroundColorAttrId;
        int backgroundNightModeColorAttrId;
        // A non-zero ordinal of the country colour state selects the green attributes, and ordinal
        // 0 the blue ones. Both day and night colours are resolved with -1 passed as the default.
        if (this.guidanceState.value.ordinal() != 0)
        {
            backgroundColorAttrId = R.attr.navui_nipBackgroundGreenColor;
            backgroundNightModeColorAttrId = R.attr.navui_nipBackgroundNightModeGreenColor;
        }
        else
        {
            backgroundColorAttrId = R.attr.navui_nipBackgroundBlueColor;
            backgroundNightModeColorAttrId = R.attr.navui_nipBackgroundNightModeBlueColor;
        }
        this.viewModel.putInt(NavNextInstructionView.NextInstructionViewKey.BACKGROUND_COLOR, NavUtils.getColorOrDefault(this.appContext, backgroundColorAttrId, -1));
        this.viewModel.putInt(NavNextInstructionView.NextInstructionViewKey.BACKGROUND_NIGHT_COLOR, NavUtils.getColorOrDefault(this.appContext, backgroundNightModeColorAttrId,
                -1));
    }

    /**
     * Classifies the distance, then fills every instruction field of the model. For ordinal 0 it
     * writes only a plain straight arrow and the distance; for ordinals 1 to 5 it writes the full
     * instruction, naming and shields. Chained instruction, exit data and override mode are
     * written for both.
     */
    public final void updateGuidance(RouteInstruction instruction, int distance)
    {
        boolean doUpdateRoadName;
        Instruction2 chainedInstruction2;
        // The distance is converted to meters with the current formatter before classification,
        // and the signpost, country and distance unit also feed the decision.
        DistanceType newType = DistanceFormatter.distanceTypeFor(this.signpost, this.currentCountry, this.distanceUnit,
                DistanceFormatter.distanceToMeters(distance, this.distanceFormatter));
        if (newType != this.currentDistanceType)
        {
            this.currentDistanceType = newType;
            if (DebugFlags.DEBUG_UI)
            {
                String message = "DistanceType changed to: " + this.currentDistanceType;
            }
            if (ActionStats.loggingEnabled)
            {
                // Ordinal 2 and any ordinal above 5 record no event; only the type change itself
                // is recorded, not every update.
                switch (this.currentDistanceType.ordinal())
                {
                    case 0:
                        ActionStats.recordEvent(AnalyticsEvent.LONG_STRAIGHT_INSTRUCTION_DISTANCE);
                        break;
                    case 1:
                        ActionStats.recordEvent(AnalyticsEvent.FAR_AWAY_DISTANCE);
                        break;
                    case 3:
                        ActionStats.recordEvent(AnalyticsEvent.MAIN_INSTRUCTION_DISTANCE);
                        break;
                    case 4:
                        ActionStats.recordEvent(AnalyticsEvent.CONFIRMATION_INSTRUCTION_DISTANCE);
                        break;
                    case 5:
                        ActionStats.recordEvent(AnalyticsEvent.NOT_ACCURATE_POSITION_DISTANCE);
                        break;
                    default:
                        break;
                }
            }
            doUpdateRoadName = true;
        }
        else
        {
            doUpdateRoadName = false;
        }
        // Refreshes the view name when the type changes, because updateRoadName picks the long
        // straight header or the model's name based on currentDistanceType.
        if (doUpdateRoadName)
        {
            updateRoadName();
        }
        JunctionType noSignpostJunctionType = JunctionType.REGULAR;
        boolean displaySideRoads = this.settings.getBoolean("com.obsatro.navui.setting.feature.display_side_roads", false);
        // A chained instruction is looked up only for the non-accurate, confirmation and main
        // instruction types, only when a route task exists, and only when the instruction is
        // combined with another. Otherwise null is written, which clears any earlier chained
        // arrow.
        if (!DistanceType.NON_ACCURATE_POSITIONING_DISTANCE.equals(newType)
                && !DistanceType.CONFIRMATION_INSTRUCTION_DISTANCE.equals(newType) && !DistanceType.MAIN_INSTRUCTION_DISTANCE.equals(newType))
        {
            chainedInstruction2 = null;
        }
        else
        {
            RouteInstruction chainedInstr;
            if (this.routeTask == null || RouteInstruction.MessageCombination.NOT_COMBINED.equals(instruction.getMessageCombination()))
            {
                chainedInstr = null;
            }
            else
            {
                chainedInstr = this.routeTask.findSegment(instruction);
            }
            if (chainedInstr != null)
            {
                // The chained type is computed with tollgate guidance off. The main instruction
                // below reads the tollgate setting instead.
                InstructionType chainedInstructionType = NavTextUtils.getInstructionType(chainedInstr, this.useImperialUnits, distance,
                        false, displaySideRoads);
                JunctionType chainedJunctionType = NavTextUtils.getJunctionType(chainedInstr);
                chainedInstruction2 = new Instruction2(chainedInstr.getSignpostCount(), chainedJunctionType, chainedInstructionType);
            }
            else
            {
                chainedInstruction2 = null;
            }
        }
        InstructionType instructionType = NavTextUtils.getInstructionType(
                instruction,
                this.useImperialUnits,
                distance,
                this.settings.getBoolean("com.obsatro.navui.setting.feature.tollgate_guidance", false),
                displaySideRoads);
        JunctionType junctionType = NavTextUtils.getJunctionType(instruction);
        boolean showInstruction;
        // showInstruction is false only for ordinal 0. It is passed to getExitTextPair at the end
        // of this method.
        switch (newType.ordinal()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                showInstruction = true;
                break;
            default:
                showInstruction = false;
                break;
        }
        DriveSide drivingSide = NavTextUtils.getDrivingSide(instruction);
        switch (newType.ordinal())
        {
            case 0:
                // A signpost count of -1 and a REGULAR junction go with the plain STRAIGHT arrow.
                // Road info is cleared so no stale name or shields remain from an earlier
                // instruction.
                putInstructionInModel2(drivingSide, -1, InstructionType.STRAIGHT, noSignpostJunctionType);
                clearRoadInfo();
                updateDistance(distance);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                putInstructionInModel2(drivingSide, instruction.getSignpostCount(), instructionType, junctionType);
                LaneGuidance2 laneGuidance = instruction.getLaneGuidance();
                PositionSample signpost = instruction.getSignpost();
                // This type is computed at the distance to the next instruction minus the route
                // progress. It only decides whether a home/work, exit or waypoint label replaces
                // the road name.
                InstructionType nextInstrType = NavTextUtils.getInstructionType(instruction, this.useImperialUnits,
                        instruction.getDistanceToNext() - this.routeTask.getProgress(), false,
                        this.settings.getBoolean("com.obsatro.navui.setting.feature.display_side_roads", false));
                Pair pair;
                // Exit instructions look at the destination location, and instruction types with
                // ordinals 12, 13 and 14 look at the waypoint location. A location that yields a
                // home/work label pair replaces the road name with that label.
                if (NavTextUtils.isExitType(nextInstrType))
                {
                    Location2 location = getDestinationLocation(instruction);
                    if (location != null)
                    {
                        pair = NavUtils.getLocationLabelPair(location,
                                this.appContext.getString(R.string.navui_home_location),
                                this.appContext.getString(R.string.navui_work_location));
                    }
                    else
                    {
                        pair = null;
                    }
                }
                else
                {
                    boolean isWaypointType;
                    switch (nextInstrType.ordinal())
                    {
                        case 12:
                        case 13:
                        case 14:
                            isWaypointType = true;
                            break;
                        default:
                            isWaypointType = false;
                            break;
                    }
                    if (isWaypointType)
                    {
                        Location2 waypointLocation = getWaypointLocation(instruction);
                        if (waypointLocation != null)
                        {
                            pair = NavUtils.getLocationLabelPair(waypointLocation,
                                    this.appContext.getString(R.string.navui_home_location),
                                    this.appContext.getString(R.string.navui_work_location));
                        }
                        else
                        {
                            pair = null;
                        }
                    }
                    else
                    {
                        pair = null;
                    }
                }
                // Naming priority: a home/work pair, then lane guidance labels (skipped for
                // DIRECTION_INFO), then the signpost name, else nothing. For example, a pair
                // ("Home", "") yields road name "Home" and an empty secondary address, with
                // shields cleared.
                boolean hasHomeInfo = pair != null;
                boolean hasLaneGuidance = laneGuidance != null && instruction.getAnnouncement() != RouteInstruction.AnnouncementType.DIRECTION_INFO;
                boolean hasRoadSignPost = signpost != null;
                String intersectionName = "";
                String secondaryName;
                if (hasHomeInfo) {
                    String label = (String) pair.first;
                    if (!TextUtils.isEmpty((CharSequence) pair.second)) {
                        intersectionName = (String) pair.second;
                    }
                    this.instructionModel.putObject(NextInstructionField.ROAD_SHIELDS, EMPTY_ROAD_SHIELDS);
                    secondaryName = intersectionName;
                    intersectionName = label;
                } else if (hasLaneGuidance) {
                    intersectionName = laneGuidance.getDirectionalLabel();
                    secondaryName = laneGuidance.getTowardLabel();
                } else if (!hasRoadSignPost) {
                    secondaryName = "";
                } else {
                    // The signpost's familiar name falls back to the instruction's street name.
                    // The secondary address stays empty because intersectionName is still "" at
                    // this point.
                    String signpostRoadName = signpost.getPrilaRiaInfo().getFamiliarName();
                    if (!NavUtils.hasText(signpostRoadName)) {
                        signpostRoadName = NavTextUtils.getStreetName("", instruction);
                    }
                    secondaryName = intersectionName;
                    intersectionName = signpostRoadName;
                }
                String streetName = instruction.getStreetName();
                // When useAlternateUnits is set and the instruction has a street name, that name
                // wins over every earlier choice, home/work labels included. Tollgate text applies
                // only when no street name is used.
                boolean useStreetName = this.useAlternateUnits && !TextUtils.isEmpty(streetName);
                boolean isTollgateGuidance = instruction.getAnnouncement() == RouteInstruction.AnnouncementType.TOLLGATE && this.settings.getBoolean(
                        "com.obsatro.navui.setting.feature.tollgate_guidance", false);
                if (useStreetName) {
                    intersectionName = streetName;
                } else if (isTollgateGuidance) {
                    intersectionName = this.appContext.getResources().getString(R.string.navui_guidance_tollgate);
                }
                // The fallback applies only when both strings are empty, so a secondary address
                // alone suppresses it.
                if (intersectionName.isEmpty() && secondaryName.isEmpty()) {
                    intersectionName = this.fallbackRoadName;
                    if (ActionStats.loggingEnabled) {
                        ActionStats.recordEvent(AnalyticsEvent.EMPTY_INTERSECTION_OR_ROAD_NAME);
                    }
                }
                this.instructionModel.putString(NextInstructionField.ROAD_NAME, intersectionName);
                this.instructionModel.putString(NextInstructionField.SECONDARY_ARRIVAL_ADDRESS, secondaryName);
                // Shields are requested only for the lane guidance or signpost branches. At most
                // the first four are used: six shields give four requests, two give two.
                if (!hasHomeInfo && (hasLaneGuidance || hasRoadSignPost)) {
                    List<TelriRex> shields = instruction.getRoadShields();
                    updateLanes(Lists.map(shields.subList(0, Math.min(shields.size(), 4)), new ShieldsFactory(this)));
                }
                updateDistance(distance);
                break;
            default:
                // Ordinals above 5 are rejected, so a new DistanceType needs its own case here.
                throw new RuntimeException("Unknown DistanceType: " + newType);
        }
        this.instructionModel.putObject(NextInstructionField.CHAINED_INSTRUCTION, chainedInstruction2);
        // Hook called with the final type and distance after the main fields are written; it does
        // nothing in this class.
        onInstructionDetails(instruction, junctionType, newType, distance);
        Pair<String, ExitType> exitTextPair = NavTextUtils.getExitTextPair(instruction, showInstruction);
        String exitNumberText = exitTextPair.first;
        ExitType exitTypeAndSing = exitTextPair.second;
        // EXIT_TYPE is written only when the pair carries a type. EXIT_NUMBER and EXIT_TEXT are
        // written on every call.
        if (exitTypeAndSing != null)
        {
            this.instructionModel.putEnum(NextInstructionField.EXIT_TYPE, exitTypeAndSing);
        }
        this.instructionModel.putString(NextInstructionField.EXIT_NUMBER, exitNumberText);
        this.instructionModel.putString(NextInstructionField.EXIT_TEXT, this.appContext.getResources().getString(R.string.navui_nip_exit));
        // Written last; the OVERRIDE_MODE listener then recomputes the visual state with all the
        // fields above already in place.
        this.instructionModel.putBoolean(NextInstructionField.OVERRIDE_MODE, this.overrideRoute);
    }

    /**
     * Compares content with Arrays.equals, so an equal set of labels in a new array causes no
     * write to the view.
     */
    public final void updateRoadShields(ShieldLabel[] shields)
    {
        if (!Arrays.equals(shields, (ShieldLabel[]) this.viewModel.getObject(NavNextInstructionView.NextInstructionViewKey.ROAD_SHIELDS)))
        {
            this.viewModel.putObject(NavNextInstructionView.NextInstructionViewKey.ROAD_SHIELDS, shields);
        }
    }

    /**
     * On a long straight with a STRAIGHT instruction, the header comes from the stored signpost
     * and its road form, along with that form's shields. On a long straight without a signpost
     * nothing is written. In every other case the model's ROAD_NAME and ROAD_SHIELDS are copied to
     * the view.
     */
    public final void updateRoadName()
    {
        NavNextInstructionView.NextInstructionViewKey key = NavNextInstructionView.NextInstructionViewKey.ROAD_NAME;
        boolean isLongStraight = DistanceType.LONG_STRAIGHT_ON_DISTANCE.equals(this.currentDistanceType);
        Instruction2 instruction = (Instruction2) this.instructionModel.getObject(NextInstructionField.INSTRUCTION);
        if (isLongStraight && instruction != null && InstructionType.STRAIGHT.equals(instruction.instructionType))
        {
            PositionSample signpost = this.signpost;
            if (signpost != null)
            {
                PositionSample.RoadForm form = signpost.getPrilaRiaInfo();
                this.viewModel.putString(key, NavTextUtils.getRoadNameHeader(signpost, form, false).resolve(this.appContext));
                if (form != null && !NavUtils.isEmptyCollection(form.getShields()))
                {
                    updateLanes(Lists.map(form.getShields(), new ShieldsFactory(this)));
                }
            }
        }
        else
        {
            String roadName = this.instructionModel.getString(NextInstructionField.ROAD_NAME);
            ShieldLabel[] shields = (ShieldLabel[]) this.instructionModel.getObject(NextInstructionField.ROAD_SHIELDS);
            this.viewModel.putString(key, roadName);
            updateRoadShields(shields);
        }
    }

    /**
     * Starts from ACTIVE and downgrades to NO_GPS_SIGNAL. The first branch applies only while
     * overrideRoute is set and OVERRIDE_MODE is not true, and then depends only on the planning
     * watcher. The second branch needs an instruction, on-route, an active route, no override and
     * no arrival proximity, and then checks the position source.
     */
    public final void updateVisualState()
    {
        GpsStatus2 newState = GpsStatus2.ACTIVE;
        boolean isNearArrivalPoint = false;
        boolean hasInstruction = this.nextInstruction != null;
        Boolean overrideMode = this.instructionModel.getBoolean(NextInstructionField.OVERRIDE_MODE);
        boolean notOverridden = !(overrideMode != null && overrideMode);
        if (DebugFlags.DEBUG_LOGGING)
        {
            String message = "updateVisualState - hasInstruction: " + hasInstruction + " isOnRoute: " + this.onRoute
                    + " positionStatus: " + this.gpsState + " activeRoute: " + this.hasActiveRoute;
        }
        GpsStatus2 noSignalState = GpsStatus2.NO_GPS_SIGNAL;
        if (this.overrideRoute && notOverridden)
        {
            if (this.routeWatcher != null && this.routeWatcher.active)
            {
                newState = noSignalState;
            }
        }
        else
        {
            // Arrival proximity counts only without a running simulation, so a simulated drive
            // near the destination can stay ACTIVE.
            boolean isSimulationActive = this.simulationTask != null && this.simulationTask.getState() != BelleRioTask.SimulationState.NO_DEMO;
            if (!isSimulationActive && this.arrivalInfo != null)
            {
                ArrivalMode.ArrivalPointProximity proximity = this.arrivalInfo.arrivalPointProximity;
                if (proximity == ArrivalMode.ArrivalPointProximity.NEAR || proximity == ArrivalMode.ArrivalPointProximity.REACHED)
                {
                    isNearArrivalPoint = true;
                }
            }
            if (!isNearArrivalPoint && hasInstruction && this.onRoute && this.hasActiveRoute && notOverridden)
            {
                switch (this.gpsState.ordinal())
                {
                    case 0:
                    case 1:
                    case 2:
                        break;
                    case 3:
                        newState = noSignalState;
                        break;
                    default:
                        // Position sources beyond ordinal 3 are rejected, so a new source value
                        // needs a case here.
                        throw new IllegalArgumentException("not recognized gps signal state : " + this.gpsState.name());
                }
            }
            else
            {
                newState = noSignalState;
            }
        }
        if (DebugFlags.DEBUG_ROUTE && newState != this.visualState)
        {
            String message = "VS(" + newState + ")";
        }
        this.visualState = newState;
        // The visual state is written on every call, even when unchanged, and reaches the view
        // through the filter mapping.
        this.instructionModel.putEnum(NextInstructionField.INSTRUCTION_VISUAL_STATE, newState);
    }

    /**
     * Empty in this class; nothing shown here calls it.
     */
    public void onResetState()
    {
    }

    /**
     * Empty hook; updateGuidance calls it after writing the instruction fields and before the exit
     * fields.
     */
    public void onInstructionDetails(RouteInstruction instruction, JunctionType junctionType, DistanceType distanceType, int distance)
    {
    }

    /**
     * Receives next instruction and distance updates from the current route.
     */
    public class InstructionListener implements CurrentRouteTask.RouteProgressListener
    {
        /**
         * Created only by the outer presenter, which registers it as the route task's progress
         * listener.
         */
        private InstructionListener()
        {
        }

        @Override
        public void onProgress(int routeDistance)
        {
            if (DebugFlags.DEBUG_LOGGING)
            {
                int distanceOffset = NextInstructionPresenter.this.distanceOffset;
            }
            NextInstructionPresenter.this.simulationState = routeDistance + NextInstructionPresenter.this.distanceOffset;
            if (NextInstructionPresenter.this.nextInstruction != null)
            {
                NextInstructionPresenter.this.updateGuidance(NextInstructionPresenter.this.nextInstruction, NextInstructionPresenter.this.simulationState);
                return;
            }
            CurrentRouteTask.RouteTag routeInfo = NextInstructionPresenter.this.routeTask.getRouteInfo();
            if (routeInfo != null)
            {
                WaypointDistance currentRouteInfo = (WaypointDistance) routeInfo;
                RouteInstruction location = currentRouteInfo.location;
                if (location != null)
                {
                    int distance = currentRouteInfo.distance;
                    if (distance >= 0)
                    {
                        onRoutePosition(location, distance);
                    }
                }
            }
        }

        @Override
        public void onRoutePosition(RouteInstruction instruction, int routeCount)
        {
            if (DebugFlags.DEBUG_LOGGING)
            {
                String message = "onNextInstruction(), instruction: " + instruction + ", distance: " + routeCount;
            }
            // A null instruction is stored as well, which is what later makes updateVisualState
            // show NO_GPS_SIGNAL.
            NextInstructionPresenter.this.nextInstruction = instruction;
            if (instruction != null)
            {
                if (DebugFlags.DEBUG_ROUTE)
                {
                    NextInstructionPresenter.this.routeTask.getMscTagName();
                    instruction.getSignpostCount();
                }
                // Reset first so that an offset from an earlier DIRECTION_INFO replacement is not
                // added to an unrelated instruction.
                NextInstructionPresenter.this.distanceOffset = 0;
                if (RouteInstruction.AnnouncementType.DIRECTION_INFO.equals(NextInstructionPresenter.this.nextInstruction.getAnnouncement()))
                {
                    // A DIRECTION_INFO instruction is replaced by the segment findSegment returns,
                    // and its route index becomes the offset added to the reported distance. When
                    // no segment is found, the original instruction is kept with offset 0.
                    RouteInstruction destination = NextInstructionPresenter.this.routeTask.findSegment(NextInstructionPresenter.this.nextInstruction);
                    if (destination != null)
                    {
                        NextInstructionPresenter.this.distanceOffset = NextInstructionPresenter.this.nextInstruction.getRouteIndex();
                        NextInstructionPresenter.this.nextInstruction = destination;
                    }
                }
                NextInstructionPresenter.this.simulationState = routeCount + NextInstructionPresenter.this.distanceOffset;
                NextInstructionPresenter.this.updateGuidance(NextInstructionPresenter.this.nextInstruction, NextInstructionPresenter.this.simulationState);
            }
            else
            {
                if (DebugFlags.DEBUG_ROUTE)
                {
                    NextInstructionPresenter.this.routeTask.getMscTagName();
                }
                // Without an instruction, road info is cleared and both distance fields are set to
                // null.
                NextInstructionPresenter.this.clearRoadInfo();
                NextInstructionPresenter.this.instructionModel.putString(NextInstructionField.DISTANCE_VALUE, null);
                NextInstructionPresenter.this.instructionModel.putString(NextInstructionField.DISTANCE_UNIT, null);
            }
            // Runs after both the update and the clear path, so the visual state follows every
            // change of instruction.
            NextInstructionPresenter.this.updateVisualState();
        }
    }
}
