/*
 * Shows a list for picking a route type and passes the pick on to a vehicle profile screen,
 * together with the destination the screen was opened with. restoreState reads an optional stored
 * location, a serialized lat/lon and an itinerary name from the arguments, then builds the list
 * controller. populateView attaches that controller to the list view, so restoreState must run
 * first. A CurrentRouteTask created in prepareTaskContext reports route results back to onResult,
 * and releaseTasks detaches and drops that task.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.ChangeCurrentRouteTypeScreen;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.viewkit.NavListView;

import app.screen.util.ScreenUtilKt;
import app.nav.ui.RouteTypeListController;
import app.settings.PreferenceStore;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.TaskContext;
import app.core.value.RouteTask;
import app.core.value.RouteRequest;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.navview.ViewWrapper;

public class ChangeRouteTypeScreen extends ScreenBase implements ChangeCurrentRouteTypeScreen, RouteTypeListController.RouteTypeCallback, CurrentRouteTask.RouteResultListener {
    public GeoPoint latLon;
    public boolean hasInitialRoute;
    public Location2 location;
    public String itineraryName;
    public RouteTypeListController routeTypeController;
    public CurrentRouteTask routeTask;

    public ChangeRouteTypeScreen(AppContext p) {
        super(p, NavListView.class, NavListView.ListAttribute.class);
    }

    @Override
    public void onRouteTypeSelected(RouteRequest.RouteOptions.RouteCriterion disabledRouteTypes) {
        ChangeRouteTypeScreen changeRouteTypeScreen = this;
        // The chosen criterion is forwarded with all three destination fields, and any of them may
        // be null when the arguments lacked it.
        ScreenUtilKt.openVehicleProfileScreen(host, changeRouteTypeScreen.location, changeRouteTypeScreen.latLon, changeRouteTypeScreen.itineraryName, disabledRouteTypes);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        PreferenceStore settingsPreferences = host.getSystemPort().getSettings("com.obsatro.navui.settings");
        // Cleared first so that a restore with missing or empty arguments does not keep values
        // from an earlier restore.
        this.location = null;
        this.latLon = null;
        this.itineraryName = null;
        Bundle arguments = getArguments();
        if (!(arguments == null || arguments.isEmpty())) {
            if (arguments.containsKey("navui-appscreen-location")) {
                // The argument holds a key, and the location itself is looked up in the host's
                // storage.
                this.location = host.getStorage().getTask(arguments.getString("navui-appscreen-location"));
            }
            if (arguments.containsKey("navui-appscreen-location-lat-lon")) {
                this.latLon = (GeoPoint) arguments.getSerializable("navui-appscreen-location-lat-lon");
            }
            if (arguments.containsKey("navui-appscreen-itinerary-name")) {
                this.itineraryName = arguments.getString("navui-appscreen-itinerary-name");
            }
        }
        // Example: with only a lat/lon argument, hasLocation is true, the title is the
        // change-route-type string and the controller gets false as its fifth argument. With no
        // location and no lat/lon, it gets the choose-route-type string and true.
        boolean hasLocation = this.location != null || this.latLon != null;
        this.hasInitialRoute = hasLocation;
        boolean quickAccess = settingsPreferences.getBoolean("com.obsatro.navui.setting.feature.route_type_quick_access", false);
        RouteTypeListController routeTypeListController = new RouteTypeListController(this.host, this.model3, hasLocation ? R.string.navui_change_route_type : R.string.navui_choose_route_type, this, !hasLocation, quickAccess);
        this.routeTypeController = routeTypeListController;
    }

    @Override
    public void populateView(Context context, ViewWrapper delegate) {
        NavListView view = (NavListView) delegate;
        this.routeTypeController.attach(context, view);
    }

    @Override
    public void execute() {
        this.routeTypeController.onDestroy();
        super.execute();
    }

    @Override
    public void prepareTaskContext(TaskContext tasks) {
        this.routeTask = tasks.newTask(CurrentRouteTask.class);
        this.routeTask.addRouteListener(this);
    }

    @Override
    public void onResult(RouteTask route) {
        // A null route refreshes the list only when the screen was opened without a destination;
        // otherwise the result is ignored.
        if (route == null && !this.hasInitialRoute) {
            refresh();
        }
    }

    @Override
    public void releaseTasks() {
        // Guarded so that a second call, or a call before prepareTaskContext, does nothing.
        if (this.routeTask != null) {
            this.routeTask.removeRouteListener(this);
            this.routeTask.release();
            this.routeTask = null;
        }
    }

    @Override
    public void onDestroy() {
        this.routeTypeController = null;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        getStorage();
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.CHANGE_ROUTE_TYPESCREEN_LOADED);
        }
    }
}
