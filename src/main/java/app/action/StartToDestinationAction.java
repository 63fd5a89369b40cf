/*
 * Offers to store the current route under a default name built from its start and end. The
 * constructor turns any path segments of the action URI into a forward Intent. execute reads the
 * route info from the planning task, formats the default name and launches the store-route screen.
 * That screen forwards to the URI's Intent, or back to the current screen when the URI gave none.
 */
package app.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.StoreRouteScreen;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.context.ScreenComponent;
import app.action2.ActionHost;
import app.core.Location2;
import app.core.value.RouteRequest;
import app.reporting.ScreenHost;
import app.screens.AppContext;
import app.screens.NavTextUtils;
import app.screen.NavUtils;

public class StartToDestinationAction extends ActionHandlerBase implements ActionHost {
    /**
     * Screen to show after storing. It is built from the URI, or on the first execute without one
     * from the current screen, and is kept for later runs.
     */
    public Intent intent = null;

    public StartToDestinationAction(AppContext appContext, Uri uri) {
        super(appContext, uri);

        if (!uri.getPathSegments().isEmpty()) {
            intent = new Intent();
            NavTextUtils.parseScreenUri2(uri, intent);
        }
    }

    @Override
    public boolean execute() {
        String toDestination = null;

        RoutePlanningTask routePlanningTask = appContext.getStorage().getTask(RoutePlanningTask.class);
        RouteRequest routeInfo = routePlanningTask.getRouteInfo();
        // Without route info there is no name to suggest, and execute returns false after
        // releasing the task.
        if (routeInfo != null) {
            toDestination = describeLocation(routeInfo.getEndLocation());
            String fromStart = describeLocation(routeInfo.getStartLocation());
            routeInfo.reset();

            // The arguments go in the order destination, then start; for a route from home to
            // work, the localized work label comes first and the home label second.
            toDestination = String.format(
                    appContext.getSystemPort().getContext().getString(R.string.navui_route_start_to_destination),
                    toDestination, fromStart);
        }
        routePlanningTask.release();

        if (toDestination != null) {
            if (intent == null) {
                // With no forward target from the URI, the forward Intent returns to the current
                // screen: its name as the action, its layout id added as flags and its title as
                // returnTo.
                ScreenComponent curScreen = appContext.getSystemPort().getComponent(ScreenHost.class).getCurrentScreen();
                intent = new Intent(curScreen.getName());
                intent.addFlags(curScreen.getLayoutId());
                intent.putExtra("returnTo", curScreen.getTitle());
            }

            final Intent storeIntent = new Intent(StoreRouteScreen.class.getSimpleName());
            // The 2 only sizes the bundle; it holds just DEFAULT_NAME.
            Bundle bun = new Bundle(2);
            bun.putString("DEFAULT_NAME", toDestination);
            storeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            storeIntent.putExtra("forwardsTo", intent);
            storeIntent.putExtras(bun);
            launchIntent(storeIntent);
            return true;
        }
        return false;
    }

    /**
     * Names a location for display, passing the localized home and work labels to
     * NavUtils.getLocationName.
     */
    public final String describeLocation(Location2 location) {
        Context context = appContext.getSystemPort().getContext();
        return NavUtils.getLocationName(location, context.getString(R.string.navui_home_location), context.getString(R.string.navui_work_location));
    }
}
