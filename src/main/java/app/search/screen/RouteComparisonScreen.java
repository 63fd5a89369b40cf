/*
 * Shows alternative routes side by side in a comparison panel and on the map, and lets the user
 * pick, drive, send or extend one of them. `attachTasks` gets the route tasks and subscribes to
 * trip proposals. `onRouteProposals` rebuilds `comparedRoutes`, which pairs each route with its
 * panel item, and publishes the items through `showRouteItems`. Panel clicks, panel focus and map
 * taps all go through `selectRouteItem`, which keeps the model's selection and the map session in
 * step. `restoreState` creates the map session, so it must run before any selection, removal or
 * `onDestroy`. `attachTasks` sets the position task and distance formatter that `createRouteItem`
 * needs, and `shouldDestroyPlans` decides whether `onDestroy` throws away the intermediate plans.
 */
package app.search.screen;

import android.os.Bundle;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.appkit.action.AddStopFromComparisonPanelAction;
import com.obsatro.navui.appkit.subscreen.RouteComparisonSubScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.viewkit.NavRouteComparisonPanelView;

import app.map.listener2.DisabledDriveClickKey;
import app.map.listener2.MapKey;
import app.common.collections.CollectionUtils;
import app.kit2.ComponentRequester;
import app.data.Maybe;
import melroto.callbacks.MelroToCallbacks;
import app.vehicle.profile.VehicleProfile;
import app.mapview.MapGestures;
import app.route.overlay.MapItem;
import app.model.ModelReader;
import app.model.StateHolder;
import app.text.quantity.QuantityDescriptor;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.ui.descriptor.string.EmptyStringDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.ui.descriptor.string.ThemeStringDescriptor;
import app.ui.descriptor.string.UpperCaseStringDescriptor;
import app.navview.Visibility2;
import app.screen.NavUtils;
import app.screens.NavTextUtils;
import app.action.SearchScreenUriBuilder;
import app.action2.ActionHost;
import app.navigation.guidance.RouteObjectLabels;
import app.navigation.guidance.ScaledSpan;
import app.navigation.guidance.GuidanceLocation.GuidanceLocationFactory;
import app.bridge.EnumSettingProperty;
import app.map.defaultmap.SigDefaultMap;
import app.routes.comparison2.RouteComparisonController;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants.DistanceUnit;
import app.settings.SettingsConstants.ParkingMode;
import app.settings.SettingsConstants.ProgressMode;
import app.core.TaskContext;
import app.core.Location2;
import app.search3.LocationLite;
import app.core.value.PositionSample;
import app.core.value.RouteKey;
import app.core.value.RouteTask;
import app.core.value.TripProposal;
import app.kit.MapPresenter;
import app.map.v2.MapInputControl;
import app.screens.AppContext;
import com.obsatro.navui.core.BaseModel;
import app.core.value.RoutePlanner;
import app.core.value.RouteRequest;
import app.route.plan.RouteSummary;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.CompositeReleasable;
import app.util.DebugFlags;
import app.util.DistanceFormatter;
import app.util.DistanceUnitFormatter;
import app.util.Releasable;
import app.text.ClickListener;
import app.screen.util.ScreenUtilKt;
import unnamed.RouteSortKeySelector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public class RouteComparisonScreen extends BaseRouteOptionsScreen<NavRouteComparisonPanelView, NavRouteComparisonPanelView.Attributes>
        implements RouteComparisonSubScreen {
    /**
     * The order of this list fixes the order of road-type icons and toll descriptors on each route
     * item. `getDisplayedCriteria` keeps at most the first four of these types that a route
     * contains.
     */
    public static final List<PositionSample.RoadType> DISPLAYED_CRITERIA = kotlin.collections.CollectionsKt.listOf(new PositionSample.RoadType[]{
            PositionSample.RoadType.FERRY, PositionSample.RoadType.ETC_TRANSPONDER_ONLY_TOLL_ROAD,
            PositionSample.RoadType.TOLL_ROAD, PositionSample.RoadType.UNPAVED, PositionSample.RoadType.HOV,
            PositionSample.RoadType.BORDER_CROSSINGS, PositionSample.RoadType.CAR_SHUTTLE_TRAIN,
            PositionSample.RoadType.FREEWAY, PositionSample.RoadType.TUNNEL});
    /**
     * The planning-end KPI is stamped at most once per attach, and `attachTasks` resets this flag
     * to false.
     */
    public boolean routePlanningEndLogged;
    /**
     * This is set in `attachTasks` when the inactive plans span more than one route type. When
     * true, `onRouteProposals` takes its labelled branch; when false, `getRouteTypeLabel` returns
     * null.
     */
    public boolean showRouteTypeText;
    /**
     * Taken from each proposal's pending action, and cleared once a proposal reports it has not
     * started.
     */
    public RoutePlanner.PlanningAction tripPlanningReason;
    /**
     * This is assigned only in `restoreState`. Each read checks it and throws an
     * uninitialized-property exception if it is still unset.
     */
    public RouteComparisonController routeComparisonMapSession;
    /**
     * The holder whose panel item matches the current selection, or null when the selected item
     * matches no compared route.
     */
    public RouteHolder selectedRouteItem;
    public UpdateRouteTask updateRouteTask;
    public CurrentPositionTask currentPositionTask;
    public RoutePlanningTask routePlanningTask;
    public VehicleProfileTask vehicleProfileTask;
    public Releasable taskReleaser;
    public DistanceFormatter.DistanceFormatterType currentDistanceFormatter;
    public final MapGestures mapGestures;
    /**
     * Kept in panel order, so a position here matches the same position in the published ROUTES
     * list and in the keys of `tollRouteProposals`.
     */
    public final List<RouteHolder> comparedRoutes;
    /**
     * Starts true, so leaving the screen normally destroys the intermediate plans. Paths that
     * leave after a route is chosen set it to false.
     */
    public boolean shouldDestroyPlans;
    /**
     * Empty until the first proposal arrives. The trip-deleted listener compares against it to
     * tell whether its own trip went away.
     */
    public String tripId;
    public final NavRouteComparisonPanelView.RouteItemClickedListener routeItemClickedListener;
    public final NavRouteComparisonPanelView.RouteItemFocusedListener routeItemFocusedListener;
    public final NavRouteComparisonPanelView.DriveButtonClickListener driveClickListener;
    public final NavRouteComparisonPanelView.DriveButtonClickListener sendToDriverClickListener;
    public final NavRouteComparisonPanelView.DriveButtonClickListener disabledDriveClickListener;
    public final ClickListener addStopClickListener;
    public final kotlin.Lazy mapScreenModel;
    public final PreferenceStore settings;
    /**
     * Maps a position in `comparedRoutes` to the proposal at that position whose summary has a
     * toll road. It is cleared and refilled on every proposal update.
     */
    public HashMap<Integer, RouteKey> tollRouteProposals;
    /**
     * Looked up by route while proposals are processed; an item found here replaces the holder's
     * item without planning the route again.
     */
    public HashMap<RouteTask, NavRouteComparisonPanelView.RouteItem> tollRouteItems;
    public final String sessionId;
    /**
     * The lazy argument readers below run on first use, so the screen arguments are read only when
     * a value is first needed and not at construction.
     */
    public final kotlin.Lazy showProposedRoute;
    public final kotlin.Lazy proposedRouteScreenTag;
    public final MelroToCallbacks.Callback2 promptCallback;
    public final MelroToCallbacks promptCallbacks;
    public final kotlin.Lazy comparisonAction;
    public final kotlin.Lazy screenHomeRouteModel;
    public final CompositeReleasable releasables;
    /**
     * A settings-backed mode that defaults to MANUAL. Only the OFF value matters here: it disables
     * the drive button in send-to-driver mode.
     */
    public final StateHolder<ParkingMode> handoverModeProperty;
    public final StateHolder.StateListener handoverModeListener;
    public final DistanceUnit distanceUnits;
    public final MapGestures.NodeListener mapItemSelectionListener;
    public final ProgressMode routeBarDetails;
    /**
     * When true, proposals arrive in stages, and the panel tracks completeness instead of leaving
     * on incomplete proposals.
     */
    public final boolean dynamicRouteComparison;
    public final boolean showTollAmounts;

    public RouteComparisonScreen(AppContext appContext) {
        super(appContext, NavRouteComparisonPanelView.class, new BaseModel<>(NavRouteComparisonPanelView.Attributes.class));
        // `getDefaultMap` throws IllegalStateException if the default map is not ready yet, so the
        // screen can only be built once the map exists.
        mapGestures = getDefaultMap().mapSession.getGestureHandler();
        comparedRoutes = new ArrayList<>();
        shouldDestroyPlans = true;
        tripId = "";
        routeItemClickedListener = new NavRouteComparisonPanelView.RouteItemClickedListener() {
            @Override
            public final void onRouteItemClicked(NavRouteComparisonPanelView.RouteItem it) {
                selectRouteItem(it);
            }
        };
        routeItemFocusedListener = new NavRouteComparisonPanelView.RouteItemFocusedListener() {
            @Override
            public final void onRouteItemFocused(NavRouteComparisonPanelView.RouteItem it) {
                selectRouteItem(it);
            }
        };
        // The kind numbers pick the behaviour inside `ButtonClickListener`: 1 drives the route, 2
        // sends it to the driver, and 0 reports a press on the disabled button.
        driveClickListener = new ButtonClickListener(1, this);
        sendToDriverClickListener = new ButtonClickListener(2, this);
        disabledDriveClickListener = new ButtonClickListener(0, this);
        addStopClickListener = new ClickListener() {
            @Override
            public final void onClick(View view) {
                RouteHolder selected = selectedRouteItem;
                RouteTask selectedRoute;
                // With no selected route, the add-stop press does nothing.
                if (selected != null) {
                    selectedRoute = selected.route;
                } else {
                    selectedRoute = null;
                }
                if (selectedRoute != null) {
                    RouteComparisonController session = routeComparisonMapSession;
                    if (session == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("routeComparisonMapSession");
                        throw null;
                    }
                    RouteComparisonController controller = session;
                    Iterable alternatives = controller.getRoutes();
                    ArrayList<RouteTask> otherRoutes = new ArrayList<>();
                    for (Object route : alternatives) {
                        if (!Intrinsics.areEqual(route, selectedRoute)) {
                            otherRoutes.add((RouteTask) route);
                        }
                    }
                    // Hide every route except the selected one before adding a stop
                    for (RouteTask route : otherRoutes) {
                        // Hidden routes are then dropped from the controller by handing it an
                        // empty list, so only the selected route stays visible.
                        controller.mapVisualControl.setRouteVisibility3(route, false);
                    }
                    controller.setRoutes(kotlin.collections.EmptyList.INSTANCE);
                    // The add-stop action receives the selected route under its route key and runs
                    // before the search screen opens. The search then covers the whole map and
                    // lists its results as items.
                    ActionHost addStopAction = (AddStopFromComparisonPanelAction) RouteComparisonScreen.this.appContext
                            .resolveItem(AddStopFromComparisonPanelAction.uri);
                    addStopAction.setValue(AddStopFromComparisonPanelAction.routeKey, selectedRoute);
                    addStopAction.execute();
                    AppContext context = RouteComparisonScreen.this.appContext;
                    Object actionBuilder = context.getMapStyle();
                    AppContext searchContext = RouteComparisonScreen.this.appContext;
                    SearchScreen.SearchArea searchArea = SearchScreen.SearchArea.WHOLE_MAP;
                    SearchScreen.ResultsViewMode viewMode = SearchScreen.ResultsViewMode.ITEMS_AS_LIST;
                    ((SearchScreenUriBuilder) actionBuilder).buildSearch(searchContext, searchArea, viewMode, null).execute();
                    // Leaving to add a stop keeps the plans alive for the search that follows.
                    shouldDestroyPlans = false;
                    navigateBack();
                }
            }
        };
        // Resolved on first use; `selectRouteItem` reads it only when the selection actually
        // changes.
        mapScreenModel = NavUtils.lazyNone(new LazyViewModel(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(MapKey.class)));
        settings = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        tollRouteProposals = new HashMap<>();
        tollRouteItems = new HashMap<>();
        sessionId = appContext.getIdentifier().name;
        final class ShowProposedRouteProvider extends Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public Boolean invoke() {
                // Defaults to false when the argument is absent.
                return RouteComparisonScreen.this.getScreenArguments()
                        .getBoolean("com.obsatro.navui.appkit.subscreen.RouteComparisonSubScreen.ShowProposedRoute",
                        false);
            }

            public ShowProposedRouteProvider() {
                super(0);
            }
        }
        showProposedRoute = kotlin.LazyKt.lazy(new ShowProposedRouteProvider());
        final class ProposedRouteScreenTagProvider extends Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public String invoke() {
                // Null when the argument is absent.
                return RouteComparisonScreen.this.getScreenArguments()
                        .getString("com.obsatro.navui.appkit.subscreen.RouteComparisonSubScreen.ProposedRotueScreenTag");
            }

            public ProposedRouteScreenTagProvider() {
                super(0);
            }
        }
        proposedRouteScreenTag = kotlin.LazyKt.lazy(new ProposedRouteScreenTagProvider());
        // An empty callback object that `onStart` registers with the prompt callbacks and
        // `onResume2` removes again.
        promptCallback = new MelroToCallbacks.Callback2() {};
        // May be null when the component is unavailable. Most uses check for null first, but the
        // proposed-route drive path requires it to be non-null.
        promptCallbacks = appContext.getKitComponent().getKitAsync(MelroToCallbacks.class).orNull();
        final class ComparisonActionProvider extends Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public RouteComparisonSubScreen.ComparisonAction invoke() {
                Bundle bundle = RouteComparisonScreen.this.getScreenArguments();
                // Falls back to DRIVE when the arguments carry no action.
                return NavUtils.getSerializable(bundle,
                        "com.obsatro.navui.appkit.subscreen.RouteComparisonSubScreen.ButtonClickAction",
                        RouteComparisonSubScreen.ComparisonAction.DRIVE);
            }

            public ComparisonActionProvider() {
                super(0);
            }
        }
        comparisonAction = kotlin.LazyKt.lazy(new ComparisonActionProvider());
        screenHomeRouteModel = NavUtils.lazyNone(new LazyViewModel(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DisabledDriveClickKey.class)));
        releasables = new CompositeReleasable();
        // Reads the handover mode from the same settings store, defaulting to MANUAL.
        // `attachTasks` subscribes to changes and `releasables` disposes of them.
        handoverModeProperty = new EnumSettingProperty<>(appContext.getSystemPort().getSettings("com.obsatro.navui.settings"),
                "com.obsatro.navui.settings.debug.route.handover", ParkingMode.MANUAL);
        handoverModeListener = new StateHolder.StateListener() {
            @Override
            public final void onChanged() {
                // Re-evaluates the drive button each time the handover mode changes, since
                // send-to-driver depends on it.
                screenModel.putBoolean(NavRouteComparisonPanelView.Attributes.DRIVE_BUTTON_ENABLED, isDriveEnabled());
            }
        };
        // May be null; it is passed as-is to `DistanceFormatterType.fromUnits`.
        distanceUnits = NavUtils.getEnumSettingOrNull(settings, "com.obsatro.navui.setting.Distance", DistanceUnit.class);
        mapItemSelectionListener = new MapGestures.NodeListener() {
            @Override
            public final void onNodesChanged(List<MapItem> mapItemList) {
                // Maps a route back to its compared holder by equality. Routes drawn on the map
                // but not in the comparison yield null and are dropped.
                final class ComparedRouteFinder extends Lambda<RouteHolder> implements kotlin.jvm.functions.Function1<RouteTask, RouteHolder> {
                    @Override
                    public RouteHolder invoke(RouteTask route) {
                        for (RouteHolder holder : comparedRoutes) {
                            if (Intrinsics.areEqual(holder.route, route)) {
                                return holder;
                            }
                        }
                        return null;
                    }

                    public ComparedRouteFinder() {
                        super(1);
                    }
                }
                // Map items become routes and then holders, in tap order, and both null steps are
                // filtered out. Because the sequence is lazy, `take(1)` stops at the first match.
                kotlin.sequences.Sequence routes = kotlin.sequences.SequencesKt.mapNotNull(kotlin.sequences.SequencesKt.mapNotNull(CollectionsKt.asSequence(mapItemList), MapItemToRouteMapper.INSTANCE), new ComparedRouteFinder());
                // Only the first selected compared route is taken
                for (Iterator iterator = kotlin.sequences.SequencesKt.take(routes, 1)
                        .iterator(); iterator.hasNext();) {
                    RouteHolder holder = (RouteHolder) iterator.next();
                    selectRouteItem(holder.routeItem);
                }
            }
        };
        // May be null, and null means the item shows distance, as for ordinal 0 and 2 in
        // `createRouteItem`.
        routeBarDetails = NavUtils.getEnumSettingOrNull(settings, "com.obsatro.navui.setting.RouteBarDetails", ProgressMode.class);
        dynamicRouteComparison = settings.getBoolean("com.obsatro.navui.setting.feature.dynamic_route_comparison", false);
        showTollAmounts = settings.getBoolean("com.obsatro.navui.setting.feature.ShowTollAmountsInformation", false);
        // These model values do not depend on tasks or proposals, so they are set once at
        // construction.
        Model<NavRouteComparisonPanelView.Attributes> model = screenModel;
        model.putBoolean(NavRouteComparisonPanelView.Attributes.IS_AUTOCOMPLETE_FEATURE_ENABLED,
                settings.getBoolean("com.obsatro.navui.setting.feature.autocomplete_button_on_route_comparison", false));
        model.putStringDescriptor(NavRouteComparisonPanelView.Attributes.NO_ROUTE_POSSIBLE_TEXT,
                new ThemeStringDescriptor(R.attr.navui_route_list_item_no_route_possible));
        model.putStringResource(NavRouteComparisonPanelView.Attributes.ADD_STOP_BUTTON_TEXT,
                R.string.navui_address_option_add_stop);
    }

    /**
     * `&&` binds tighter than `||`, so the test reads DRIVE, or SEND_TO_DRIVER with handover not
     * OFF. For example, SEND_TO_DRIVER with mode OFF gives false, and DRIVE with mode OFF gives
     * true. Any other action gives false.
     */
    public final boolean isDriveEnabled() {
        return getComparisonAction() == RouteComparisonSubScreen.ComparisonAction.DRIVE
                || getComparisonAction() == RouteComparisonSubScreen.ComparisonAction.SEND_TO_DRIVER
                && (ParkingMode) handoverModeProperty.value != ParkingMode.OFF;
    }

    /**
     * Hands the route to the update task, if one is attached, and then activates it on the map. It
     * throws if `restoreState` has not yet created the session.
     */
    public final void removeRouteFromSession(RouteTask route) {
        UpdateRouteTask updateRouteTask = this.updateRouteTask;
        if (updateRouteTask != null) {
            updateRouteTask.setRouteData(route);
        }
        RouteComparisonController session = this.routeComparisonMapSession;
        if (session == null) {
            Intrinsics.throwUninitializedPropertyAccessException("routeComparisonMapSession");
            throw null;
        }
        session.activateRoute(route);
    }

    /**
     * Stores the selected item in the model, finds its holder, and redraws every compared route
     * with that holder's route highlighted. An item that matches no holder leaves the selection
     * null, and `showRoutes` gets a null selected route.
     */
    public void selectRouteItem(NavRouteComparisonPanelView.RouteItem routeItem) {
        screenModel.putValueObject(NavRouteComparisonPanelView.Attributes.SELECTED_ROUTE, routeItem);
        RouteHolder previous = this.selectedRouteItem;
        NavRouteComparisonPanelView.RouteItem previousItem;
        boolean selectionChanged;
        // The first selection has no previous item, so it counts as unchanged and does not request
        // map activation. Only a switch between two different items does.
        if (previous != null && (previousItem = previous.routeItem) != null) {
            selectionChanged = !Intrinsics.areEqual(previousItem, routeItem);
        } else {
            selectionChanged = false;
        }
        RouteHolder match = null;
        for (RouteHolder holder : comparedRoutes) {
            if (Intrinsics.areEqual(holder.routeItem, routeItem)) {
                match = holder;
                break;
            }
        }
        this.selectedRouteItem = match;
        RouteComparisonController session = this.routeComparisonMapSession;
        if (session == null) {
            Intrinsics.throwUninitializedPropertyAccessException("routeComparisonMapSession");
            throw null;
        }
        RouteTask selectedRoute = null;
        if (match != null) {
            selectedRoute = match.route;
        }
        ArrayList<RouteTask> routes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(comparedRoutes, 10));
        for (RouteHolder holder : comparedRoutes) {
            routes.add(holder.route);
        }
        session.showRoutes(selectedRoute, routes);
        // When no holder matched, `indexOf(null)` gives -1. The flag is set only when an item
        // other than the first is selected, and nothing here ever clears it.
        if (comparedRoutes.indexOf(this.selectedRouteItem) > 0) {
            screenModel.putBoolean(NavRouteComparisonPanelView.Attributes.SELECTED_ITEM_CHANGED_AT_LEAST_ONCE, true);
        }
        if (selectionChanged) {
            ScreenUtilKt.onMapActivationRequested((ModelReader) mapScreenModel.getValue(), false);
        }
    }

    /**
     * Turns a trip proposal into panel items. It first decides whether to leave or mark
     * completeness, then builds `comparedRoutes` and the item list through one of two branches,
     * and finally shows the items. It shows them at once, or only after every toll route has an
     * item.
     */
    public final void onRouteProposals(TripProposal proposals) {
        // A screen showing a proposed route ignores proposal updates altogether.
        if (isShowingProposedRoute()) {
            return;
        }
        Maybe<RoutePlanner.PlanningAction> pendingAction = proposals.pendingAction;
        tripPlanningReason = pendingAction.orNull();
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onRouteProposals: " + proposals + ", planning reason: " + tripPlanningReason;
        }
        // Auto-select is offered for started proposals, except when planning was triggered to
        // avoid a blocked road or to find alternatives.
        if (!proposals.isNotStarted()) {
            RoutePlanner.PlanningAction reason = tripPlanningReason;
            if (RoutePlanner.PlanningAction.AVOID_BLOCKED_ROAD != reason
                    && RoutePlanner.PlanningAction.FIND_ALTERNATIVES != reason) {
                screenModel.putBoolean(NavRouteComparisonPanelView.Attributes.SHOW_AUTO_SELECT_ROUTE_COMPARISON, true);
            } else {
                screenModel.putBoolean(NavRouteComparisonPanelView.Attributes.SHOW_AUTO_SELECT_ROUTE_COMPARISON, false);
            }
        }
        if (dynamicRouteComparison) {
            if (proposals.isNotStarted()) {
                // A not-started proposal caused by avoiding a blocked road keeps the screen open
                // and clears the reason. Any other not-started proposal closes the screen and
                // keeps the plans.
                if (RoutePlanner.PlanningAction.AVOID_BLOCKED_ROAD == tripPlanningReason) {
                    tripPlanningReason = null;
                    return;
                }
                shouldDestroyPlans = false;
                navigateBack();
            } else if (proposals.proposalType == TripProposal.ProposalType.PARTIAL) {
                screenModel.putBoolean(NavRouteComparisonPanelView.Attributes.IS_TRIP_PROPOSAL_COMPLETE, false);
            } else if (proposals.isComplete()) {
                screenModel.putBoolean(NavRouteComparisonPanelView.Attributes.IS_TRIP_PROPOSAL_COMPLETE, true);
            }
        } else {
            // Without dynamic comparison, only a complete proposal is shown. Anything less closes
            // the screen, unless the reason is a blocked-road avoidance.
            if (!proposals.isComplete()) {
                if (RoutePlanner.PlanningAction.AVOID_BLOCKED_ROAD == tripPlanningReason) {
                    tripPlanningReason = null;
                    return;
                }
                shouldDestroyPlans = false;
                navigateBack();
                return;
            }
            // The location comes from the first proposal's context; with no proposals, the
            // location is left unchanged.
            RouteKey firstProposal = CollectionsKt.firstOrNull(proposals.routeProposals);
            if (firstProposal != null) {
                screenModel.putValueObject(NavRouteComparisonPanelView.Attributes.FORMATTED_LOCATION,
                        GuidanceLocationFactory.create(firstProposal.context));
            }
        }
        if (proposals.isNotStarted()) {
            tripPlanningReason = null;
        }
        // The `>= 1` test stamps the KPI on the first update that carries any proposal, and the
        // flag stops it from being stamped again.
        if (!routePlanningEndLogged && proposals.routeProposals.size() >= 1) {
            if (NavUtils.timingEnabled) {
                NavUtils.timeStamp("SigRouteComparisonSubScreen", "KPI:routePlanningEnds");
            }
            routePlanningEndLogged = true;
        }
        tripId = proposals.tripId;
        // The holders are rebuilt from scratch each time, so a stale route cannot survive an
        // update.
        if (!comparedRoutes.isEmpty()) {
            comparedRoutes.clear();
        }
        tollRouteProposals.clear();
        ArrayList<NavRouteComparisonPanelView.RouteItem> routeItems;
        boolean showAllRoutes;
        boolean showRouteTypeIcon;
        // In the labelled branch every proposal is kept in its given order. A proposal with
        // avoidances gets a placeholder item with id Long.MAX_VALUE, empty fields and only a
        // route-type label. The others get a full item and may be recorded as toll routes. `index`
        // counts every proposal, so toll keys match positions in `comparedRoutes`.
        if (showRouteTypeText) {
            List<RouteKey> routeProposals = proposals.routeProposals;
            routeItems = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(routeProposals, 10));
            showAllRoutes = true;
            int index = 0;
            for (RouteKey proposal : routeProposals) {
                NavRouteComparisonPanelView.RouteItem routeItem;
                Collection failedCriteria = proposal.avoidances;
                if (!failedCriteria.isEmpty()) {
                    QuantityDescriptor empty = QuantityDescriptor.EMPTY;
                    List emptyDescriptors = kotlin.collections.CollectionsKt.listOf(empty);
                    List emptyList = kotlin.collections.EmptyList.INSTANCE;
                    StringDescriptor routeTypeLabel = getRouteTypeLabel(proposal.settings);
                    routeItem = new NavRouteComparisonPanelView.RouteItem(Long.MAX_VALUE, emptyDescriptors, empty, null,
                            emptyList, emptyList, emptyList, routeTypeLabel, emptyList);
                    comparedRoutes.add(new RouteHolder(proposal.route, routeItem));
                } else {
                    routeItem = createRouteItem(proposal, false, EmptyStringDescriptor.EMPTY);
                    comparedRoutes.add(new RouteHolder(proposal.route, routeItem));
                    if (hasTollRoad(proposal)) {
                        tollRouteProposals.put(index, proposal);
                        showAllRoutes = false;
                    }
                }
                routeItems.add(routeItem);
                index++;
            }
            showRouteTypeIcon = false;
        } else {
            List<RouteKey> routeProposals = proposals.routeProposals;
            if (!routeProposals.isEmpty()) {
                // Sorting happens only when every proposal shares the first one's route type and
                // at least one of them is eco. For example, three FAST proposals where one is eco
                // are sorted by criteria key and then by summary key, while FAST plus SHORT keep
                // their given order.
                RouteRequest.RouteOptions.RouteCriterion routeType = routeProposals.get(0).settings.getRouteType();
                boolean sameRouteType = true;
                boolean hasEcoRoute = false;
                for (RouteKey routeProposal : routeProposals) {
                    if (routeType != routeProposal.settings.getRouteType()) {
                        sameRouteType = false;
                    }
                    if (routeProposal.settings.isEcoMode()) {
                        hasEcoRoute = true;
                    }
                }
                if (sameRouteType && hasEcoRoute) {
                    routeProposals = CollectionsKt.sortedWith(routeProposals,
                            kotlin.comparisons.ComparisonsKt.compareBy(RouteSortKeySelector.CRITERIA_KEY, RouteSortKeySelector.SUMMARY_KEY));
                }
            }
            ArrayList<RouteKey> reachableProposals = new ArrayList<>();
            int index = 0;
            for (RouteKey proposal : routeProposals) {
                boolean unreachable;
                // The reachability check applies only when the planning reason is removing
                // unreachable alternatives and the feature setting is on. It never applies to the
                // first proposal, which is always kept. Without a vehicle profile, the remaining
                // range used is 0.
                if (tripPlanningReason == RoutePlanner.PlanningAction.REMOVE_UNREACHABLE_ALTERNATIVES && index != 0
                        && settings.getBoolean("com.obsatro.navui.setting.feature.navui_ldevr", false)) {
                    VehicleProfileTask vehicleProfileTask = this.vehicleProfileTask;
                    VehicleProfileTask.VehicleProfile profile;
                    int remainingRange;
                    if (vehicleProfileTask != null && (profile = vehicleProfileTask.getProfile()) != null) {
                        remainingRange = ((VehicleProfile) profile).remainingRangeMr;
                    } else {
                        remainingRange = 0;
                    }
                    // Alternatives longer than the remaining range are dropped
                    unreachable = ((Number) proposal.route.getSpeedLimits().getOrElse(remainingRange)).intValue()
                            < ((RouteSummary) proposal.route.getGuidance()).travelDistance;
                    // An unreachable proposal is handed to the planning task's `setRoute` and gets
                    // no holder or item.
                    if (unreachable) {
                        RoutePlanningTask routePlanningTask = this.routePlanningTask;
                        if (routePlanningTask != null) {
                            routePlanningTask.setRoute(proposal.route);
                        }
                    }
                } else {
                    unreachable = false;
                }
                if (!unreachable) {
                    reachableProposals.add(proposal);
                }
                index++;
            }
            routeItems = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(reachableProposals, 10));
            showRouteTypeIcon = false;
            // A route-type icon is shown for each proposal while all earlier proposals were eco,
            // and after the first non-eco one only eco proposals get it. For example, eco, normal,
            // normal, eco gives true, true, false, true. The last value is what gets passed on to
            // `RoutePlanningCallback`.
            boolean allEcoSoFar = true;
            int position = 0;
            showAllRoutes = true;
            for (RouteKey proposal : reachableProposals) {
                if (!allEcoSoFar) {
                    showRouteTypeIcon = proposal.settings.isEcoMode();
                } else {
                    showRouteTypeIcon = true;
                }
                NavRouteComparisonPanelView.RouteItem routeItem = createRouteItem(proposal, showRouteTypeIcon,
                        EmptyStringDescriptor.EMPTY);
                if (!proposal.settings.isEcoMode()) {
                    allEcoSoFar = false;
                }
                comparedRoutes.add(new RouteHolder(proposal.route, routeItem));
                if (hasTollRoad(proposal)) {
                    // `position` counts only the kept proposals, so it matches the holder just
                    // added to `comparedRoutes`.
                    tollRouteProposals.put(position, proposal);
                    showAllRoutes = false;
                }
                routeItems.add(routeItem);
                position++;
            }
        }
        // With no toll routes the items are shown at once. Otherwise each toll route either reuses
        // a cached item or is planned again, and the shared counter decides when the whole list is
        // shown.
        if (showAllRoutes) {
            showRouteItems(routeItems);
        } else {
            kotlin.jvm.internal.Ref.IntRef handledCount = new kotlin.jvm.internal.Ref.IntRef();
            handledCount.element = 0;
            for (Map.Entry<Integer, RouteKey> entry : tollRouteProposals.entrySet()) {
                int index = entry.getKey();
                RouteKey proposal = entry.getValue();
                if (tollRouteItems.containsKey(proposal.route)) {
                    NavRouteComparisonPanelView.RouteItem cachedItem = tollRouteItems.get(proposal.route);
                    if (cachedItem != null) {
                        comparedRoutes.set(index, new RouteHolder(proposal.route, cachedItem));
                    }
                    // The list is shown when the counter reaches size minus one. For example, with
                    // two cached toll routes the first entry sees 0 and the second sees 1, which
                    // equals 2 - 1, so the list is shown once. HashMap order decides which entry
                    // comes last.
                    if (handledCount.element == tollRouteProposals.size() - 1) {
                        Iterable items = CollectionUtils.map(comparedRoutes, RouteItemSelector.INSTANCE);
                        showRouteItems(CollectionsKt.toList(items));
                    }
                    handledCount.element++;
                    continue;
                }
                RoutePlanningTask routePlanningTask = this.routePlanningTask;
                if (routePlanningTask != null) {
                    // Uncached toll routes are planned again. The callback gets the position, the
                    // shared counter and the icon flag so it can fill in the item later. With no
                    // planning task, these routes are never planned.
                    routePlanningTask.planRoute(proposal.route,
                            new RoutePlanningCallback(proposal, index, this, handledCount, showRouteTypeIcon));
                }
            }
        }
    }

    /**
     * Publishes the items, logs the panel event when logging is on, and selects one item. By
     * default it selects the first item. In dynamic mode with an existing selection, it selects
     * the item whose id equals the selected one's, and the last match wins. An empty list selects
     * nothing.
     */
    public final void showRouteItems(List<NavRouteComparisonPanelView.RouteItem> routeItems) {
        screenModel.putValueObject(NavRouteComparisonPanelView.Attributes.ROUTES, routeItems);
        AnalyticsEvent event = AnalyticsEvent.ROUTE_ADDED_ON_PANEL;
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(event);
        }
        int selectedIndex = 0;
        if (dynamicRouteComparison && this.selectedRouteItem != null) {
            for (NavRouteComparisonPanelView.RouteItem routeItem : routeItems) {
                long id = routeItem.id;
                RouteHolder selected = this.selectedRouteItem;
                Intrinsics.checkNotNull(selected);
                if (id == selected.routeItem.id) {
                    selectedIndex = routeItems.indexOf(routeItem);
                }
            }
        }
        NavRouteComparisonPanelView.RouteItem routeItem = CollectionsKt.getOrNull(routeItems, selectedIndex);
        if (routeItem != null) {
            selectRouteItem(routeItem);
        }
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        Model<NavRouteComparisonPanelView.Attributes> model = screenModel;
        // In dynamic mode the panel starts empty and incomplete, since stages will fill it. In
        // every other case it is treated as complete.
        if (dynamicRouteComparison && !isShowingProposedRoute()) {
            model.putBoolean(NavRouteComparisonPanelView.Attributes.IS_TRIP_PROPOSAL_COMPLETE, false);
            model.putValueObject(NavRouteComparisonPanelView.Attributes.ROUTES, kotlin.collections.EmptyList.INSTANCE);
        } else {
            model.putBoolean(NavRouteComparisonPanelView.Attributes.IS_TRIP_PROPOSAL_COMPLETE, true);
        }
        model.addModelCallback(NavRouteComparisonPanelView.Attributes.ROUTE_ITEM_CLICKED_LISTENER, routeItemClickedListener);
        model.addModelCallback(NavRouteComparisonPanelView.Attributes.ROUTE_ITEM_FOCUSED_LISTENER, routeItemFocusedListener);
        int ordinal = getComparisonAction().ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                model.addModelCallback(NavRouteComparisonPanelView.Attributes.DRIVE_BUTTON_CLICK_LISTENER,
                        sendToDriverClickListener);
                model.addModelCallback(NavRouteComparisonPanelView.Attributes.DRIVE_BUTTON_DISABLED_CLICK_LISTENER,
                        disabledDriveClickListener);
            }
        } else {
            model.addModelCallback(NavRouteComparisonPanelView.Attributes.DRIVE_BUTTON_CLICK_LISTENER, driveClickListener);
        }
        model.addModelCallback(NavRouteComparisonPanelView.Attributes.ADD_STOP_BUTTON_CLICK_LISTENER, addStopClickListener);
        // The add-stop button is hidden unless the arguments ask for it.
        boolean addStopVisible = getScreenArguments()
                .getBoolean("com.obsatro.navui.appkit.subscreen.RouteComparisonSubScreen.AddStopButtonVisibility", false);
        model.putBoolean(NavRouteComparisonPanelView.Attributes.SHOW_ADD_STOP_BUTTON, addStopVisible);
        SigDefaultMap defaultMap = getDefaultMap();
        // The map session is created last and replaces any earlier one. Everything that reads
        // `routeComparisonMapSession` depends on this call.
        RouteComparisonController session = new RouteComparisonController(defaultMap, settings,
                defaultMap.selectedRouteColors, defaultMap.currentPosition);
        routeComparisonMapSession = session;
    }

    @Override
    public boolean isAutoComplete() {
        MelroToCallbacks callbacks = promptCallbacks;
        if (callbacks == null || !callbacks.hasPrompt(sessionId)) {
            navigateBack();
        }
        return true;
    }

    @Override
    public void onResume2() {
        // Undoes the registrations made in `onStart`.
        super.onResume2();
        MapGestures gestures = this.mapGestures;
        MapGestures.NodeListener listener = mapItemSelectionListener;
        ((MapInputControl) gestures).removeMapItemSelectionListener2(listener);
        MelroToCallbacks callbacks = promptCallbacks;
        if (callbacks != null) {
            callbacks.removeCallback(promptCallback);
        }
    }

    @Override
    public void attachTasks(TaskContext taskKit) {
        this.currentPositionTask = taskKit.getService(CurrentPositionTask.class);
        this.updateRouteTask = taskKit.getService(UpdateRouteTask.class);
        this.routePlanningTask = taskKit.getService(RoutePlanningTask.class);
        vehicleProfileTask = taskKit.getService(VehicleProfileTask.class);
        // The property and a remover for this listener are both tracked, so
        // `releasables.release()` in `detachTasks` drops the subscription.
        handoverModeProperty.listeners.add(handoverModeListener);
        releasables.track(handoverModeProperty);
        releasables.track(new Releasable() {
            @Override
            public final void execute() {
                handoverModeProperty.listeners.remove(handoverModeListener);
            }
        });
        DistanceUnit units = this.distanceUnits;
        CurrentPositionTask positionTask = this.currentPositionTask;
        Intrinsics.checkNotNull(positionTask);
        currentDistanceFormatter = DistanceFormatter.DistanceFormatterType.fromUnits(units, positionTask.getLastPosition().getSourceKind());
        UpdateRouteTask routeTask = this.updateRouteTask;
        Intrinsics.checkNotNull(routeTask);
        // An already valid route gets the plan-here text, and no route gets the navigate-here
        // text. A string id passed in the arguments overrides both.
        int driveButtonText = routeTask.isRouteValid() ? R.attr.navui_product_addressOptionPlanHereString
                : R.attr.navui_product_addressOptionNavigateHereString;
        boolean hasButtonText = getScreenArguments()
                .containsKey("com.obsatro.navui.appkit.subscreen.RouteComparisonSubScreen.RouteActiveButtonStringId");
        boolean hasMultipleRouteTypes = false;
        if (hasButtonText) {
            this.screenModel.putStringResource(NavRouteComparisonPanelView.Attributes.DRIVE_BUTTON_TEXT,
                    getScreenArguments().getInt("com.obsatro.navui.appkit.subscreen.RouteComparisonSubScreen.RouteActiveButtonStringId"));
        } else {
            Model<NavRouteComparisonPanelView.Attributes> model = this.screenModel;
            NavRouteComparisonPanelView.Attributes property = NavRouteComparisonPanelView.Attributes.DRIVE_BUTTON_TEXT;
            Object[] formatArgs = new Object[0];
            model.putStringDescriptor(property, new ThemeStringDescriptor(driveButtonText, formatArgs));
        }
        boolean driveEnabled = isDriveEnabled();
        this.screenModel.putBoolean(NavRouteComparisonPanelView.Attributes.DRIVE_BUTTON_ENABLED, driveEnabled);
        routePlanningEndLogged = false;
        // The listeners below are final locals, so `taskReleaser` can later remove the same
        // instances that were added here.
        final RoutePlanningTask.RouteStatusListener proposalListener = new RoutePlanningTask.RouteStatusListener() {
            @Override
            public final void onStatusChange(TripProposal proposal) {
                onRouteProposals(proposal);
            }
        };
        final RoutePlanningTask.RouteResultListener tripDeletedListener = new RoutePlanningTask.RouteResultListener() {
            @Override
            public final void onResultReady(RoutePlanner trip) {
                if (DebugFlags.DEBUG_LOGGING) {
                    String message = "onTripDeleted: " + trip;
                }
                // Only deletion of this screen's own trip closes it, and the plans are kept.
                if (Intrinsics.areEqual(tripId, trip != null ? trip.getTripId() : null)) {
                    shouldDestroyPlans = false;
                    navigateBack();
                }
            }
        };
        final RoutePlanningTask.RouteDataListener routeRemovedListener = new RoutePlanningTask.RouteDataListener() {
            @Override
            public final void onRouteData(RouteTask route) {
                // Removes the first holder for the reported route. One route left becomes the
                // active one, and none or one left closes the screen. The panel list is
                // republished either way.
                for (RouteHolder holder : comparedRoutes) {
                    if (!Intrinsics.areEqual(route, holder.route)) {
                        continue;
                    }
                    if (DebugFlags.DEBUG_UI) {
                        String message = "removeRouteFromPanel: " + holder;
                    }
                    comparedRoutes.remove(holder);
                    if (comparedRoutes.size() <= 1) {
                        if (!comparedRoutes.isEmpty()) {
                            removeRouteFromSession(comparedRoutes.get(0).route);
                        }
                        shouldDestroyPlans = false;
                        navigateBack();
                    }
                    Model<NavRouteComparisonPanelView.Attributes> model = screenModel;
                    NavRouteComparisonPanelView.Attributes property = NavRouteComparisonPanelView.Attributes.ROUTES;
                    ArrayList<NavRouteComparisonPanelView.RouteItem> items = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(comparedRoutes, 10));
                    for (RouteHolder remaining : comparedRoutes) {
                        items.add(remaining.routeItem);
                    }
                    model.putValueObject(property, items);
                    break;
                }
            }
        };
        final RoutePlanningTask.RouteOptionsListener planningListener = new RoutePlanningTask.RouteOptionsListener() {
            @Override
            public void onAvoidChanged(int code, EnumSet<PositionSample.RoadType> failedCriteria) {
                // A change in avoidances closes the screen with the plans marked for destruction.
                shouldDestroyPlans = true;
                navigateBack();
            }

            @Override
            public void onOptionChanged(RouteTask route, RoutePlanningTask.RouteOptionsListener.RouteSpeedMode type, int value) {
            }

            @Override
            public void onAvoid(RouteTask route, EnumSet<PositionSample.RoadType> failedCriteria) {
            }
        };
        RoutePlanningTask task = this.routePlanningTask;
        if (task != null) {
            if (!dynamicRouteComparison) {
                // Without dynamic comparison, the current proposal is processed at once. This call
                // runs before `showRouteTypeText` is recomputed below, so it uses the value
                // already held.
                TripProposal currentTripProposal = task.getRouteSettings();
                onRouteProposals(currentTripProposal);
            }
            task.addStatusListener(proposalListener);
            task.addOptionsListener(planningListener);
            task.addResultListener(tripDeletedListener);
            task.addRouteDataListener(routeRemovedListener);
            RoutePlanner trip = task.getRouteRequest();
            if (trip != null) {
                Collection routePlans = trip.getRouteSummaries();
                if (!routePlans.isEmpty()) {
                    Iterable plans = trip.getRouteSummaries();
                    // Plans that do not contain the active route
                    ArrayList<RouteRequest> inactivePlans = new ArrayList<>();
                    for (Object plan : plans) {
                        RouteRequest routePlan = (RouteRequest) plan;
                        Maybe activeRouteOptional = trip.getCurrentAlternatives();
                        RouteTask activeRoute = (RouteTask) activeRouteOptional.orNull();
                        boolean containsActiveRoute = false;
                        if (activeRoute != null) {
                            for (RouteTask route : routePlan.getRoutes()) {
                                if (route.getId() == activeRoute.getId()) {
                                    containsActiveRoute = true;
                                    break;
                                }
                            }
                        }
                        if (!containsActiveRoute) {
                            inactivePlans.add(routePlan);
                        }
                    }
                    HashSet<RouteRequest.RouteOptions.RouteCriterion> seenRouteTypes = new HashSet<>();
                    ArrayList<RouteRequest> distinctTypePlans = new ArrayList<>();
                    for (RouteRequest plan : inactivePlans) {
                        RouteRequest.RouteOptions criteria = plan.getSettings();
                        // `HashSet.add` returns false on a repeat, so only the first plan of each
                        // route type is kept. For example, inactive plans FAST, FAST, SHORT leave
                        // two, which turns the route-type text on.
                        if (seenRouteTypes.add(criteria.getRouteType())) {
                            distinctTypePlans.add(plan);
                        }
                    }
                    if (distinctTypePlans.size() > 1) {
                        hasMultipleRouteTypes = true;
                    }
                }
            }
            // These are updated only when a planning task exists; otherwise the earlier values
            // stay.
            showRouteTypeText = hasMultipleRouteTypes;
            Visibility2 visibility = hasMultipleRouteTypes ? Visibility2.VISIBLE : Visibility2.GONE;
            this.screenModel.putEnum(NavRouteComparisonPanelView.Attributes.ROUTE_TYPE_TEXT_VISIBILITY, visibility);
        }
        // Reads the task fields when it runs, not when it is built. It nulls them after release
        // and clears the holders and the selection.
        taskReleaser = new Releasable() {
            @Override
            public final void execute() {
                Releasable updateTask = updateRouteTask;
                if (updateTask != null) {
                    updateTask.release();
                }
                updateRouteTask = null;
                RoutePlanningTask planningTask = routePlanningTask;
                if (planningTask != null) {
                    planningTask.removeStatusListener(proposalListener);
                }
                RoutePlanningTask planningTask1 = routePlanningTask;
                if (planningTask1 != null) {
                    planningTask1.removeOptionsListener(planningListener);
                }
                RoutePlanningTask planningTask2 = routePlanningTask;
                if (planningTask2 != null) {
                    planningTask2.removeResultListener(tripDeletedListener);
                }
                RoutePlanningTask planningTask3 = routePlanningTask;
                if (planningTask3 != null) {
                    planningTask3.removeRouteDataListener(routeRemovedListener);
                }
                Releasable planningReleasable = routePlanningTask;
                if (planningReleasable != null) {
                    planningReleasable.release();
                }
                routePlanningTask = null;
                Releasable positionReleasable = currentPositionTask;
                if (positionReleasable != null) {
                    positionReleasable.release();
                }
                currentPositionTask = null;
                Releasable profileReleasable = vehicleProfileTask;
                if (profileReleasable != null) {
                    profileReleasable.release();
                }
                vehicleProfileTask = null;
                comparedRoutes.clear();
                selectedRouteItem = null;
            }
        };
        // In dynamic mode the destination is shown right away, because proposals and their
        // location arrive only later.
        if (dynamicRouteComparison) {
            RoutePlanningTask planningTask = this.routePlanningTask;
            if (planningTask != null) {
                RoutePlanner trip = planningTask.getRouteRequest();
                if (trip != null) {
                    Model<NavRouteComparisonPanelView.Attributes> model = this.screenModel;
                    NavRouteComparisonPanelView.Attributes property = NavRouteComparisonPanelView.Attributes.FORMATTED_LOCATION;
                    Location2 destination = trip.getDestination();
                    model.putValueObject(property, GuidanceLocationFactory.create(new LocationLite(destination)));
                }
            }
        }
    }

    @Override
    public void detachTasks(TaskContext taskKit) {
        // Releases the tasks and listeners first, then the handover subscription.
        Releasable releaser = this.taskReleaser;
        if (releaser != null) {
            releaser.release();
        }
        releasables.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        screenModel.removeModelCallback(NavRouteComparisonPanelView.Attributes.ROUTE_ITEM_CLICKED_LISTENER, routeItemClickedListener);
        screenModel.removeModelCallback(NavRouteComparisonPanelView.Attributes.ROUTE_ITEM_FOCUSED_LISTENER, routeItemFocusedListener);
        Model<NavRouteComparisonPanelView.Attributes> model = screenModel;
        NavRouteComparisonPanelView.Attributes property = NavRouteComparisonPanelView.Attributes.DRIVE_BUTTON_CLICK_LISTENER;
        model.removeModelCallback(property, driveClickListener);
        screenModel.removeModelCallback(property, sendToDriverClickListener);
        if (shouldDestroyPlans && !isShowingProposedRoute()) {
            appContext.resolveItem(ScreenUtilKt.destroyIntermediatePlansUri()).execute();
        }
        RouteComparisonController session = this.routeComparisonMapSession;
        if (session == null) {
            Intrinsics.throwUninitializedPropertyAccessException("routeComparisonMapSession");
            throw null;
        }
        session.execute();
    }

    @Override
    public void onStart() {
        super.onStart();
        MapGestures gestures = this.mapGestures;
        MapGestures.NodeListener listener = mapItemSelectionListener;
        ((MapInputControl) gestures).addMapItemSelectionListener2(listener);
        MelroToCallbacks callbacks = promptCallbacks;
        if (callbacks != null) {
            callbacks.addCallback(promptCallback);
        }
    }

    /**
     * Builds one panel item. It requires `attachTasks` to have set the position task and the
     * distance formatter. The item id is the route id, which is what drive clicks match against.
     */
    public final NavRouteComparisonPanelView.RouteItem createRouteItem(RouteKey routeProposal, boolean showRouteTypeIcon,
            StringDescriptor tollDescriptor) {
        RouteTask route = routeProposal.route;
        RouteSummary summary = ((RouteSummary) route.getGuidance());
        ProgressMode details = this.routeBarDetails;
        List travelInfo;
        travel: {
            // A null setting and ordinals 0 and 2 all fall through to distance. Ordinal 1 shows
            // duration, and any other ordinal throws.
            if (details != null) {
                int ordinal = details.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        travelInfo = NavTextUtils.getShortDurationParts(summary.travelTime);
                        break travel;
                    }
                    if (ordinal != 2) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                }
            }
            DistanceFormatter.DistanceFormatterType distanceFormatter = this.currentDistanceFormatter;
            if (distanceFormatter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("currentDistanceFormatter");
                throw null;
            }
            DistanceUnitFormatter stringProvider = new DistanceUnitFormatter();
            QuantityDescriptor distance = DistanceFormatter.describeDistanceNoSign(stringProvider,
                    summary.travelDistance, distanceFormatter, false, false);
            travelInfo = kotlin.collections.CollectionsKt.listOf(distance);
        }
        List routeTypeIcons;
        if (showRouteTypeIcon) {
            RouteRequest.RouteOptions criteria = routeProposal.settings;
            // Eco routes get the polyline icon, and other routes get the centre marker of their
            // route type.
            if (criteria.isEcoMode()) {
                routeTypeIcons = kotlin.collections.CollectionsKt.listOf(new ThemeDrawableDescriptor(R.attr.navui_route_polyline_icon));
            } else {
                RouteRequest.RouteOptions options = routeProposal.settings;
                ScaledSpan routeTypeItem = NavTextUtils.getRouteTypeItem(options.getRouteType());
                routeTypeIcons = kotlin.collections.CollectionsKt.listOf(routeTypeItem.centerMarker);
            }
        } else {
            routeTypeIcons = kotlin.collections.EmptyList.INSTANCE;
        }
        long id = route.getId();
        CurrentPositionTask positionTask = this.currentPositionTask;
        Intrinsics.checkNotNull(positionTask);
        TimeZone zone = positionTask.getTimeZone();
        QuantityDescriptor arrivalTime = getFormattedArrivalTime(summary, zone);
        CurrentPositionTask positionTask1 = this.currentPositionTask;
        Intrinsics.checkNotNull(positionTask1);
        TimeZone localZone = positionTask1.getTimeZone();
        RouteSummary summaryImpl = summary;
        TimeZone destinationZone = summaryImpl.destinationTimeZone;
        CurrentPositionTask positionTask2 = this.currentPositionTask;
        Intrinsics.checkNotNull(positionTask2);
        StringDescriptor timeZoneDifference = NavTextUtils.getTimeZoneDifference(localZone, destinationZone,
                positionTask2.getLastFixTime());
        int delay = summaryImpl.travelDelay;
        List delayParts;
        // The delay is in milliseconds and is converted to seconds. For example, 90000 ms becomes
        // 90 s. A zero or negative delay shows nothing.
        if (delay > 0) {
            delayParts = NavTextUtils.getShortDurationParts((int) TimeUnit.SECONDS.convert(delay, TimeUnit.MILLISECONDS));
        } else {
            delayParts = kotlin.collections.EmptyList.INSTANCE;
        }
        List roadTypeIcons;
        if (summaryImpl.roadTypes.isEmpty()) {
            roadTypeIcons = kotlin.collections.EmptyList.INSTANCE;
        } else {
            List<PositionSample.RoadType> criteria = getDisplayedCriteria(summary);
            ArrayList<ThemeDrawableDescriptor> icons = new ArrayList<>();
            // Types without a case get no icon, so this list can be shorter than the criteria
            // list.
            for (PositionSample.RoadType roadType : criteria) {
                EnumSet<PositionSample.RoadType> supportedTypes = RouteObjectLabels.routeObjectTypes;
                ThemeDrawableDescriptor icon;
                // Cases are the road type's ordinals
                switch (roadType.ordinal()) {
                    case 1:
                        icon = new ThemeDrawableDescriptor(R.attr.navui_freeway_route_object_icon);
                        break;
                    case 2:
                        icon = new ThemeDrawableDescriptor(R.attr.navui_ferries_route_object_icon);
                        break;
                    case 3:
                        icon = new ThemeDrawableDescriptor(R.attr.navui_car_shuttle_train_route_object_icon);
                        break;
                    case 4:
                        icon = new ThemeDrawableDescriptor(R.attr.navui_toll_roads_route_object_icon);
                        break;
                    case 5:
                        icon = new ThemeDrawableDescriptor(R.attr.navui_unpaved_roads_route_object_icon);
                        break;
                    case 6:
                        icon = new ThemeDrawableDescriptor(R.attr.navui_carpool_lanes_route_object_icon);
                        break;
                    case 9:
                        icon = new ThemeDrawableDescriptor(R.attr.navui_tunnel_route_object_icon);
                        break;
                    case 10:
                        icon = new ThemeDrawableDescriptor(R.attr.navui_border_crossings_route_object_icon);
                        break;
                    case 13:
                        icon = new ThemeDrawableDescriptor(R.attr.navui_smart_ic_route_object_icon);
                        break;
                    default:
                        icon = null;
                        break;
                }
                if (icon != null) {
                    icons.add(icon);
                }
            }
            roadTypeIcons = icons;
        }
        RouteRequest.RouteOptions planningCriteria = routeProposal.settings;
        StringDescriptor routeTypeLabel = getRouteTypeLabel(planningCriteria);
        RouteSummary routeSummary = ((RouteSummary) route.getGuidance());
        List tollDescriptors;
        if (routeSummary.roadTypes.isEmpty()) {
            tollDescriptors = kotlin.collections.EmptyList.INSTANCE;
        } else {
            List<PositionSample.RoadType> criteria = getDisplayedCriteria(routeSummary);
            ArrayList<StringDescriptor> descriptors = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(criteria, 10));
            for (PositionSample.RoadType roadType : criteria) {
                // One entry per displayed criterion, with the toll descriptor only at the
                // TOLL_ROAD position. For example, [FERRY, TOLL_ROAD] becomes [EMPTY, toll].
                descriptors.add(roadType == PositionSample.RoadType.TOLL_ROAD ? tollDescriptor : EmptyStringDescriptor.EMPTY);
            }
            tollDescriptors = descriptors;
        }
        return new NavRouteComparisonPanelView.RouteItem(id, travelInfo, arrivalTime, timeZoneDifference, delayParts,
                routeTypeIcons, roadTypeIcons, routeTypeLabel, tollDescriptors);
    }

    public final boolean hasTollRoad(RouteKey proposal) {
        // Toll routes are reported only when the toll-amount feature is on; with it off, no toll
        // routes are ever replanned.
        if (showTollAmounts) {
            RouteTask route = proposal.route;
            if (((RouteSummary) route.getGuidance()).roadTypes.contains(PositionSample.RoadType.TOLL_ROAD)) {
                return true;
            }
        }
        return false;
    }

    public final SigDefaultMap getDefaultMap() {
        ComponentRequester component = this.appContext.getDefaultMapComponent();
        SigDefaultMap defaultMap = ((MapPresenter) component).map;
        if (defaultMap == null) {
            throw new IllegalStateException("DefaultMap is not initialized yet.");
        }
        return defaultMap;
    }

    public final List<PositionSample.RoadType> getDisplayedCriteria(RouteSummary summary) {
        // The result follows `DISPLAYED_CRITERIA` order and not the summary's order. For example,
        // a route with TUNNEL, FERRY, TOLL_ROAD, FREEWAY and HOV gives FERRY, TOLL_ROAD, HOV,
        // FREEWAY, and TUNNEL falls past the limit of four.
        ArrayList<PositionSample.RoadType> criteria = new ArrayList<>();
        for (PositionSample.RoadType roadType : DISPLAYED_CRITERIA) {
            if (summary.roadTypes.contains(roadType)) {
                criteria.add(roadType);
            }
        }
        return CollectionsKt.take(criteria, 4);
    }

    public final StringDescriptor getRouteTypeLabel(RouteRequest.RouteOptions options) {
        UpperCaseStringDescriptor label;
        // Returns null when the route-type text is off. A tunnel preference of AVOID takes the
        // fixed label ahead of the route type, and any unlisted route-type ordinal throws.
        if (!showRouteTypeText) {
            label = null;
        } else if (options.getTunnelPreference() == RouteRequest.RouteOptions.Avoidance.AVOID) {
            label = new UpperCaseStringDescriptor(new ResourceStringDescriptor(R.string.navui_routeplanning_always_avoid_tolls));
        } else {
            // Cases are the route type's ordinals
            switch (options.getRouteType().ordinal()) {
                case 0:
                    label = new UpperCaseStringDescriptor(new ResourceStringDescriptor(R.string.navui_routeplanning_always_fast));
                    break;
                case 1:
                    label = new UpperCaseStringDescriptor(new ResourceStringDescriptor(R.string.navui_routeplanning_always_shortest));
                    break;
                case 2:
                    label = new UpperCaseStringDescriptor(new ResourceStringDescriptor(R.string.navui_routeplanning_always_efficient));
                    break;
                case 5:
                    label = new UpperCaseStringDescriptor(new ResourceStringDescriptor(R.string.navui_routeplanning_always_winding));
                    break;
                case 6:
                    label = new UpperCaseStringDescriptor(new ResourceStringDescriptor(R.string.navui_routeplanning_always_fastest));
                    break;
                case 7:
                    label = new UpperCaseStringDescriptor(new ResourceStringDescriptor(R.string.navui_routeplanning_always_short));
                    break;
                default:
                    throw new IllegalStateException("unexpected route type: " + options.getRouteType());
            }
        }
        return label;
    }

    /**
     * The arrival time (epoch seconds) as a clock time in the given zone, "H:mm" or "h:mm" with
     * AM/PM.
     */
    public final QuantityDescriptor getFormattedArrivalTime(RouteSummary summary, TimeZone zone) {
        long epochSeconds = summary.arrivalTime;
        // `getOffset` takes milliseconds and returns milliseconds, hence the conversions both
        // ways. For example, arrival 0 with an offset of 3600000 ms gives a local value of 3600. A
        // null zone falls back to the device default.
        long local = epochSeconds + (zone != null ? zone : TimeZone.getDefault()).getOffset(epochSeconds * 1000L) / 1000L;
        return android.text.format.DateFormat.is24HourFormat(appContext.getSystemPort().getContext())
                ? NavTextUtils.formatClockTime24(local) : NavTextUtils.formatClockTime12(local);
    }

    public final boolean isShowingProposedRoute() {
        // Read once from the arguments and cached for the screen's lifetime.
        return (Boolean) showProposedRoute.getValue();
    }

    public final RouteComparisonSubScreen.ComparisonAction getComparisonAction() {
        return (RouteComparisonSubScreen.ComparisonAction) comparisonAction.getValue();
    }
}
