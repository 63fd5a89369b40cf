/*
 * Routes to the first location of the running current route. That location is validated through
 * the route update task, the fetched location list is deleted, and the home screen opens. Both
 * route tasks are released in finally on every exit, including the false return on a
 * GeoCoderException. True comes back only when the route was running and had at least one
 * location.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;

import app.action2.ActionHost;
import app.core.GeoCoderException;
import app.core.Location2;
import app.screen.NavUtils;
import app.screens.AppContext;
import app.screens.NavTextUtils;

import java.util.List;

/**
 * The Class RouteFirstLocationHandler.
 */
public class RouteFirstLocationHandler extends ActionHandlerBase implements
        ActionHost {

    /**
     * Instantiates a new route first location handler.
     *
     * @param appContext the app context
     * @param uri the uri
     */
    public RouteFirstLocationHandler(final AppContext appContext,
                                     final Uri uri) {
        super(appContext, uri);
    }

    @Override
    public boolean execute() {
        boolean result = false;
        CurrentRouteTask currentRouteTask = null;
        UpdateRouteTask updateRouteTask = null;
        try {
            currentRouteTask = appContext.getStorage().getTask(
                    CurrentRouteTask.class);
            updateRouteTask = appContext.getStorage().getTask(
                    UpdateRouteTask.class);
            // If the route is not running, nothing is validated, deleted or launched, and false is
            // returned.
            if (currentRouteTask.isRunning()) {
                final List<Location2> locations = currentRouteTask.getRoutes();
                // An empty list still leads to deletion and the home screen, but result stays
                // false.
                if (!NavUtils.isEmptyCollection(locations)) {
                    updateRouteTask.validateRoute(locations.get(0));
                    result = true;
                }

                // The whole list is deleted after its first entry has been used.
                NavTextUtils.deleteLocations(locations);

                final Intent intent = new Intent(HomeScreen.class.getSimpleName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                launchIntent(intent);
            }
        } catch (GeoCoderException e) {
            // On a failure the tasks fetched above are still released below.
            return false;
        } finally {
            if (currentRouteTask != null) {
                currentRouteTask.release();
            }
            if (updateRouteTask != null) {
                updateRouteTask.release();
            }
        }
        return result;
    }
}
