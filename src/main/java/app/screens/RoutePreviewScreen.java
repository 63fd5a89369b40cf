/*
 * Shows a proposed route over the map and launches the route comparison sub-screen for it.
 * createView builds the NavPreviewRouteView, binds it to screenModel and wraps that model in a
 * filtered map model. prepareTaskContext then creates the route planning, current route, current
 * position and vehicle profile tasks, wires the map controllers to them and starts the sub-screen
 * with the route count read from the view, so createView must have run first. Each task goes into
 * one CompositeReleasable, which releaseTasks empties in a single call.
 */
package app.screens;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.PreviewRouteScreen;
import com.obsatro.navui.appkit.subscreen.RouteComparisonSubScreen;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.viewkit.NavPreviewRouteView;
import com.obsatro.navui.viewkit.NavPreviewRouteView.PreviewRouteAttribute;

import app.suggestion.SuggestionState;
import d.a.a.route.viewstate.ViewState;
import app.nav.ui.MapPopupType;
import app.nav.ui.IntPairState;
import route.overview.ButtonModes;
import app.nav.ui.MapContextPopupController.PopupFlags;
import melroto.callbacks.MelroToCallbacks;
import app.core.TaskContext;
import app.core.value.RoutePlanner;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.CompositeReleasable;
import app.util.Margins2;
import app.navview.ViewWrapper;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

/**
 * Preview screen for a proposed route; it overlays the map (the map stays out of background mode) and opens
 * the route comparison sub-screen once its tasks are bound.
 */
public final class RoutePreviewScreen extends MapScreenController implements PreviewRouteScreen, MelroToCallbacks.Callback2 {
    /**
     * Interaction properties handed to the base class constructor; the static block sets them
     * once, with first value 2 and second value 0.
     */
    @Deprecated
    public static final IntPairState MAP_INTERACTION_PROPERTIES;
    public CurrentPositionTask currentPositionTask;
    public CurrentRouteTask currentRouteTask;
    public FilterModel<MapContextKey, PreviewRouteAttribute> mapScreenModel;
    public final AppContext app;
    /**
     * Collects every task created in prepareTaskContext so that releaseTasks can release them
     * together.
     */
    public final CompositeReleasable releasables = new CompositeReleasable();
    public RoutePlanner routePlan;
    public NavPreviewRouteView routePreviewView;
    public final Model<PreviewRouteAttribute> screenModel = Model.getModel(PreviewRouteAttribute.class);
    /**
     * Copies the map interaction controller's current mode into the model's SCREEN_MODE entry.
     */
    public final Runnable screenModeUpdater = () -> this.screenModel.putEnum(PreviewRouteAttribute.SCREEN_MODE, this.mapInteractionController.interactionMode);
    // Screen tag passed in the arguments, resolved on first use
    public final Lazy popupTagProvider = kotlin.LazyKt.lazy(() -> {
        Bundle arguments = getArguments();
        String tag = arguments != null ? arguments.getString("SCREEN_TAG") : null;
        // Missing arguments or a missing SCREEN_TAG entry make the first getValue call throw
        // NullPointerException, and that first call happens in prepareTaskContext.
        return Objects.requireNonNull(tag);
    });
    public final MelroToCallbacks melroToFacade;
    /**
     * One instance is reused for every update, and getVisibleBounds returns that same instance, so
     * holders of it see later changes.
     */
    public final Rect viewportRect = new Rect();

    static {
        IntPairState values = new IntPairState();
        values.firstValue = 2;
        values.secondValue = 0;
        MAP_INTERACTION_PROPERTIES = values;
    }

    public RoutePreviewScreen(AppContext context) {
        super(context, MAP_INTERACTION_PROPERTIES, new PopupFlags(), MapPopupType.MAP_CONTEXT_POPUP);
        this.app = context;
        // Registers this screen for viewable-area updates. createView registers it again once the
        // view exists, and execute removes it.
        this.screenModel.addModelCallback(PreviewRouteAttribute.MAP_VIEWABLE_AREA_LISTENER, this);
        // A rejected route proposal is handled by an EndRouteMenuClickListener bound to this
        // screen.
        this.screenModel.addModelCallback(PreviewRouteAttribute.ROUTE_PROPOSAL_REJECTED, new EndRouteMenuClickListener(this));
        // Looked up once per screen. restoreState registers this screen with it, and onDestroy
        // resets it and unregisters the screen.
        this.melroToFacade = context.getKitComponent().getKit(MelroToCallbacks.class);
    }

    @Override
    public void onRangeChanged(int left, int bottom, int right, int top, Margins2<Integer> padding) {
        super.onRangeChanged(left, bottom, right, top, padding);
        // Rect.set takes left, top, right, bottom, so top and bottom are passed in the reverse
        // order of this method's own parameters.
        this.viewportRect.set(left, top, right, bottom);
    }

    @Override
    public void addOption(ViewState state) {
        super.addOption(state);
        // The cast assumes the base class passes a ButtonModes; both the back button and the map
        // button are then hidden on the preview.
        ButtonModes previewMode = (ButtonModes) state;
        previewMode.backButtonMode = ViewState.State.GONE;
        previewMode.mapButtonMode = ViewState.State.GONE;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewWrapper routePreview = this.app.getViewKit().createWidget(NavPreviewRouteView.class, container.getContext(), null);
        NavPreviewRouteView routePreviewView = (NavPreviewRouteView) routePreview;
        routePreviewView.setModelReader(this.screenModel);
        this.routePreviewView = routePreviewView;
        // attachContext runs after the preview view exists and before the filtered model is built
        // from screenModel.
        attachContext(container.getContext(), savedInstanceState);
        // Limits the map screen model to keys of type MapContextKey.
        this.mapScreenModel = FilterModel.create(this.screenModel, MapContextKey.class);
        // Seeds SCREEN_MODE with the current interaction mode before the map screen model is
        // installed.
        this.screenModel.putEnum(PreviewRouteAttribute.SCREEN_MODE, this.mapInteractionController.interactionMode);
        this.screenModel.addModelCallback(PreviewRouteAttribute.MAP_VIEWABLE_AREA_LISTENER, this);
        setMapScreenModel(this.mapScreenModel);
        return routePreviewView.getView();
    }

    @Override
    public ScreenMode getScreenMode() {
        return ScreenMode.PRIMARY;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        this.melroToFacade.addCallback(this);
    }

    @Override
    public void execute() {
        // Only detaches the viewable-area callback that createView registered.
        this.screenModel.removeModelCallback(PreviewRouteAttribute.MAP_VIEWABLE_AREA_LISTENER, this);
    }

    @Override
    public void prepareTaskContext(TaskContext tasks) {
        // Only the planning task's route request is kept, but the task itself is tracked so that
        // it is released with the others.
        this.routePlan = this.releasables.track(tasks.newTask(RoutePlanningTask.class)).getRouteRequest();
        CompositeReleasable compositeReleasable = this.releasables;
        this.currentRouteTask = compositeReleasable.track(tasks.newTask(CurrentRouteTask.class));
        compositeReleasable = this.releasables;
        this.currentPositionTask = compositeReleasable.track(tasks.newTask(CurrentPositionTask.class));
        VehicleProfileTask vehicleProfileTask = this.releasables.track(tasks.newTask(VehicleProfileTask.class));
        CurrentRouteTask currentRouteTask = this.currentRouteTask;
        CurrentPositionTask currentPositionTask = this.currentPositionTask;
        initMapScreenControllersWithVehicle(currentRouteTask, currentPositionTask, vehicleProfileTask, null);
        // Pushes a SuggestionState fragment under this screen's tag before the sub-screen is
        // started.
        getTaskContextBus().pushFragment(SuggestionState.class, getTag());
        // The extras ask the sub-screen to show the proposed route for the popup tag, to use DRIVE
        // as its button action, and to use the home-panel enter and exit transitions.
        Intent proposedRoute = new Intent(RouteComparisonSubScreen.class.getSimpleName()).putExtra("com.obsatro.navui.appkit.subscreen.RouteComparisonSubScreen.ShowProposedRoute", true).putExtra("com.obsatro.navui.appkit.subscreen.RouteComparisonSubScreen.ProposedRotueScreenTag", (String) this.popupTagProvider.getValue()).putExtra("com.obsatro.navui.appkit.subscreen.RouteComparisonSubScreen.ButtonClickAction", RouteComparisonSubScreen.ComparisonAction.DRIVE).putExtra("navui-appscreen-custom-exit-transition", R.attr.navui_homeScreenPanelExitTransition).putExtra("navui-appscreen-custom-enter-transition", R.attr.navui_homeScreenPanelFirstEnterTransition);
        NavPreviewRouteView routePreviewView = this.routePreviewView;
        // routePreviewView is set only in createView; if prepareTaskContext runs first, an
        // uninitialized-property exception is thrown instead of starting the sub-screen.
        if (routePreviewView != null) {
            int routeCount = routePreviewView.getRouteCount();
            getTaskContextBus().startExternalActivity(proposedRoute, getTag(), routeCount);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("routePreviewView");
            throw null;
        }
    }

    @Override
    public void releaseTasks() {
        CurrentPositionTask currentPositionTask = this.currentPositionTask;
        // currentPositionTask is set in prepareTaskContext; calling releaseTasks without it throws
        // an uninitialized-property exception.
        if (currentPositionTask != null) {
            releaseMapScreenControllers(currentPositionTask);
            // Releases every tracked task at once, after the map controllers have been released.
            this.releasables.execute();
            // The hidden event is recorded only while analytics logging is on.
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.PREVIEWROUTESCREEN_HIDDEN);
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("currentPositionTask");
        throw null;
    }

    @Override
    public Rect getVisibleBounds() {
        return this.viewportRect;
    }

    @Override
    public void onDestroy() {
        // The facade is reset before this screen unregisters from it, and the base teardown runs
        // last.
        this.melroToFacade.reset();
        this.melroToFacade.removeCallback(this);
        super.onDestroy();
    }

    /** The preview overlays the map, so the map is not put in background mode. */
    @Override
    public boolean shouldRefreshOnResume() {
        return false;
    }

    /** The screen's state is saved and restored with the fragment's instance state. */
    @Override
    public boolean isVisible() {
        return true;
    }
}
