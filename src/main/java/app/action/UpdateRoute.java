/*
 * Updates the named itinerary of the current route plan and then launches a screen parsed from the
 * action URI. The constructor parses the URI into routeIntent. execute reads the planning task's
 * route request, takes its label, resets the request, resolves an UpdateItineraryLocations action
 * for that label, and releases the task. It then closes the map context popup if a map screen is
 * current and launches routeIntent. It returns whether the resolved action is enabled, or false
 * when there is no route request.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.context.ScreenComponent;
import app.action2.ActionHost;
import app.core.value.RouteRequest;
import app.screens.AppContext;
import app.screens.MapScreenController;
import app.screens.NavTextUtils;
import app.reporting.ScreenHost;

public class UpdateRoute extends ActionHandlerBase implements ActionHost {

    public Intent routeIntent = null;

    public UpdateRoute(final AppContext appContext, final Uri uri) {
        super(appContext, uri);
        this.routeIntent = new Intent();
        NavTextUtils.parseScreenUri2(uri, this.routeIntent);
    }

    @Override
    public boolean execute() {
        final RoutePlanningTask planningTask = this.appContext.getStorage().getTask(RoutePlanningTask.class);
        final RouteRequest routeRequest = planningTask.getRouteInfo();
        final boolean enabled;
        if (routeRequest != null) {
            // The label is taken before reset is called on the request.
            final String name = routeRequest.getLabel();
            routeRequest.reset();
            // A request with a null or empty label throws instead of resolving an update action.
            if (!TextUtils.isEmpty(name)) {
                // The label is encoded before it is passed into the URI, so characters like "&" in it
                // do not change the query.
                enabled =
                        this.appContext.resolveItem(Uri.parse("action://UpdateItineraryLocations?name=" + Uri.encode(name)))
                                    .isEnabled();
            } else {
                throw new IllegalStateException("Should not be able to update an "
                        + "itinerary that doesn't exist");
            }
        } else {
            // Without a route request there is nothing to update, but the parsed screen is still
            // launched.
            enabled = false;
        }
        planningTask.release();

        final ScreenComponent currentScreen =
                this.appContext.getSystemPort()
                                    .getViewModel(ScreenHost.class).getCurrentScreen();

        // An open map context popup is closed before the parsed screen intent is launched.
        if (currentScreen instanceof MapScreenController) {
            ((MapScreenController) currentScreen).mapContextController.close(true);
        }
        // Launched on every path that does not throw, whatever the update result.
        launchIntent(this.routeIntent);
        return enabled;

    }

}
