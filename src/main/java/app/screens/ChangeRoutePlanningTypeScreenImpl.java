/*
 * Lets the user pick a route criterion from a list and, once one is picked, launches the home
 * screen with that criterion and the current vehicle type. restoreState builds the list controller
 * over the screen model, with this screen as its selection callback. onViewCreated attaches the
 * controller to the list view, execute tears it down and onDestroy drops the reference.
 * restoreState therefore has to run before the view is created.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.ChangeRoutePlanningTypeScreen;
import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.viewkit.NavListView;

import app.support.Log2;
import app.core.TaskContext;
import app.core.value.RouteRequest;
import app.nav.ui.RouteTypeListController;
import app.navview.ViewWrapper;
import app.screen.util.ScreenUtilKt;
import app.vehicle.profile.VehicleProfile;

/**
 * Screen that displays the route planning types.
 */
public class ChangeRoutePlanningTypeScreenImpl extends ScreenBase
        implements ChangeRoutePlanningTypeScreen, RouteTypeListController.RouteTypeCallback {

    /**
     * Created in restoreState and set to null in onDestroy; onViewCreated and execute dereference
     * it without a check, so they need restoreState to have run and onDestroy not yet.
     */
    public RouteTypeListController routeTypeController;

    /**
     * Construct new screen.
     *
     * @param p screen context.
     */
    public ChangeRoutePlanningTypeScreenImpl(final AppContext p) {
        super(p, NavListView.class, NavListView.ListAttribute.class);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        AppContext appContext = host;
        // The quick-access flag falls back to false when the setting has never been stored.
        boolean isRouteTypeQuickAccessEnabled = Log2.getBooleanSetting(appContext,
                "com.obsatro.navui.settings", "com.obsatro.navui.setting.feature.route_type_quick_access", false);
        routeTypeController = new RouteTypeListController(host, model3,
           R.string.navui_change_route_type, this, true, isRouteTypeQuickAccessEnabled);

    }

    @Override
    public void onViewCreated(final Context context, final ViewWrapper view) {
        // The cast relies on the view being the NavListView type given to the super constructor.
        NavListView listView = (NavListView) view;
        routeTypeController.attach(context, listView);
    }

    @Override
    public void execute() {
        // The controller is torn down here, while the field keeps its reference until onDestroy.
        routeTypeController.onDestroy();
        super.execute();
    }

    @Override
    public void onDestroy() {
        this.routeTypeController = null;
        super.onDestroy();
    }

    @Override
    public void onRouteTypeSelected(RouteRequest.RouteOptions.RouteCriterion routeType) {
        final TaskContext taskContext = this.host.getStorage();
        // If the task context is inactive, the selection is ignored and no screen is launched.
        if (taskContext.isActive()) {
            VehicleProfileTask vehicleProfileTask = taskContext.getService(VehicleProfileTask.class);
            // Throws ClassCastException if the task hands back a profile of another type.
            VehicleProfile vehicleProfile = (VehicleProfile) vehicleProfileTask.getCurrentProfile();
            final VehicleProfileTask.VehicleProfile.VehicleType vehicleType
                    = vehicleProfile.vehicleType;
            // The profile task is released as soon as the vehicle type is read, before the launch.
            vehicleProfileTask.release();
            AppContext appContext = this.host;
            ScreenUtilKt.launchAppScreen(HomeScreen.class.getSimpleName(), appContext.getSystemPort(), null, null, null, vehicleType,
                    routeType, true);
        }
    }
}
