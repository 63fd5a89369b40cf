/*
 * Executing the action hands the route from the parameters to the task context's route-update
 * service, applies the update and always reports success.
 */
package app.action;

import android.net.Uri;

import com.obsatro.navui.appkit.action.OnRouteProposedWithoutComparisonPanelAction;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;

import app.core.value.RouteTask;
import app.screens.AppContext;

/**
 * User has approved a new proposed route.
 */
public class RouteProposedAction extends ActionHandlerBase implements OnRouteProposedWithoutComparisonPanelAction {

    public RouteProposedAction(AppContext modelAdapter, Uri uri) {
        super(modelAdapter, uri);
    }

    @Override
    public boolean execute() {
        RouteTask route = getParameter(routeKey);
        UpdateRouteTask updateRouteTask = appContext.getTaskContext().getService(UpdateRouteTask.class);
        // The route is set before applyUpdate, so the update is applied with the route read from
        // the parameters.
        updateRouteTask.setRouteData(route);
        updateRouteTask.applyUpdate();
        // Returns true since the route was applied.
        return true;
    }
}
