/*
 * Keeps the home view's drive button in step with route state. The constructor writes the button's
 * icon and text and an inactive state into the model, hooks a click callback, and registers
 * listeners on the current-route and route-planning tasks. Route events reach updateRouteState,
 * which records hasRoute and hasAlternatives. refreshDriveButton then works out whether the button
 * is active from those flags and the track-join choice held in the model. execute is the teardown
 * step: it detaches the route, option and tracker listeners added here.
 */
package app.nav.ui;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.viewkit.NavHomeView;

import app.context.AppContext;
import app.core.value.PositionSample;
import app.core.value.RouteTask;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.ui.descriptor.string.ThemeStringDescriptor;
import app.util.Action;

import java.util.EnumSet;

public class DriveButtonController implements Action {
    public final AppContext appContext;
    public final Model<NavHomeView.HomeViewAttribute> navHomeModel;
    /**
     * Not final, because execute sets it to null after removing the options listener; a null value
     * means teardown has already run for it.
     */
    public RoutePlanningTask routePlanningTask;
    public CurrentRouteTask currentRouteTask;
    public final NextInstructionPresenter.RouteActivityWatcher routeTracker;

    /**
     * True only when the latest route passed to updateRouteState reports isOnRoute.
     */
    public boolean hasRoute;
    public boolean hasAlternatives;
    /**
     * When true, refreshDriveButton keeps the button inactive whatever hasRoute says.
     */
    public boolean joiningTrackRoute;

    /**
     * Only onAvoid updates the flags; option and avoid-field changes are ignored. updateRouteState
     * does not refresh the button itself, so the model changes only when refreshDriveButton runs.
     */
    public final RoutePlanningTask.RouteOptionsListener routePlanningListener = new RoutePlanningTask.RouteOptionsListener() {
        @Override
        public void onAvoid(RouteTask routeTask, EnumSet<PositionSample.RoadType> avoidFeatures) {
            updateRouteState(routeTask);
        }

        @Override
        public void onOptionChanged(RouteTask routeTask, RoutePlanningTask.RouteOptionsListener.RouteSpeedMode routeSpeedMode, int boundedValue) {
        }

        @Override
        public void onAvoidChanged(int avoidField, EnumSet<PositionSample.RoadType> avoidedFeatures) {
        }
    };

    public final CurrentRouteTask.RouteResultListener currentRouteListener = new RouteChangeListener2(this);

    public DriveButtonController(final AppContext appContext,
                                 RoutePlanningTask routePlanningTask,
                                 CurrentRouteTask currentRouteTask,
                                 Model<NavHomeView.HomeViewAttribute> navHomeModel) {
        this.appContext = appContext;
        this.navHomeModel = navHomeModel;
        this.currentRouteTask = currentRouteTask;
        this.routePlanningTask = routePlanningTask;
        // The tracker watches the same planning task as this controller; execute removes it from
        // that task's modify and options listeners.
        this.routeTracker = new NextInstructionPresenter.RouteActivityWatcher(routePlanningTask, new SetFlagAndRefreshListener(this));

        this.navHomeModel.putDrawableDescriptor(NavHomeView.HomeViewAttribute.DRIVE_BUTTON_DRAWABLE,
                new ThemeDrawableDescriptor(R.attr.navui_product_nextInstructionStartNavigatingDrawable));

        this.navHomeModel.putStringDescriptor(NavHomeView.HomeViewAttribute.DRIVE_BUTTON_TEXT,
                new ThemeStringDescriptor(R.attr.navui_product_nextInstructionStartNavigatingString));

        // The button starts inactive until refreshDriveButton finds a route.
        this.navHomeModel.putBoolean(NavHomeView.HomeViewAttribute.DRIVE_BUTTON_ACTIVE, false);

        this.navHomeModel.addModelCallback(NavHomeView.HomeViewAttribute.DRIVE_BUTTON_CLICK_LISTENER,
                new DriveButtonClickListener(this));

        // Both registrations must be matched by execute, which removes them and nulls the task
        // fields.
        this.currentRouteTask.addRouteListener(this.currentRouteListener);
        this.routePlanningTask.addOptionsListener(this.routePlanningListener);
    }

    @Override
    public void execute() {
        CurrentRouteTask currentTask;
        // The null check plus the nulling below make a second execute skip this removal.
        if((currentTask = this.currentRouteTask) != null) {
            currentTask.removeRouteListener(this.currentRouteListener);
            this.currentRouteTask = null;
        }

        RoutePlanningTask planningTask;
        if((planningTask = this.routePlanningTask) != null) {
            planningTask.removeOptionsListener(this.routePlanningListener);
            this.routePlanningTask = null;
        }

        // The tracker field is final and never cleared, so these two removals run on every call to
        // execute.
        NextInstructionPresenter.RouteActivityWatcher tracker = this.routeTracker;
        tracker.routePlanner.removeModifyListener(tracker);
        tracker.routePlanner.removeOptionsListener(tracker);
    }

    public final void updateRouteState(RouteTask route) {
        // A null route clears both flags. Example: a route that is on route but not blocked gives
        // hasRoute true and hasAlternatives false.
        this.hasRoute = route != null && route.isOnRoute();
        this.hasAlternatives = route != null && route.isBlocked();
    }

    public final void refreshDriveButton() {
        // Active needs a route, no track join in progress, and a false track-join choice in the
        // model (read as false when absent). Example: hasRoute true, joiningTrackRoute false,
        // choice true gives an inactive button.
        boolean active = this.hasRoute && !this.joiningTrackRoute &&
                !this.navHomeModel.getBoolean(NavHomeView.HomeViewAttribute.CHOICE_FOR_TRACK_ROUTE_JOIN_ACTIVE, false);

        this.navHomeModel.putBoolean(NavHomeView.HomeViewAttribute.DRIVE_BUTTON_ACTIVE, active);
    }
}
