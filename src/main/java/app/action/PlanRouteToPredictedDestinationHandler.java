/*
 * Removes a stored location from the route's waypoints through the route planning task. The
 * location's persist key comes from the first action parameter. Both the location and the task are
 * released before true is returned. A missing task or a GeoCoderException gives false.
 */
package app.action;

import android.net.Uri;

import com.obsatro.navui.appkit.action.PlanRouteToPredictedDestinationAction;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.GeoCoderException;
import app.core.Location2;
import app.screens.AppContext;

public class PlanRouteToPredictedDestinationHandler extends ActionHandlerBase implements
        PlanRouteToPredictedDestinationAction {

    /**
     * Instantiates a new plan route to predicted destination handler.
     *
     * @param appContext the app context
     * @param uri the uri
     */
    public PlanRouteToPredictedDestinationHandler(
            final AppContext appContext
            , final Uri uri
    ) {
        super(appContext, uri);
    }

    @Override
    public boolean execute() {

        try {
            final RoutePlanningTask routeTask = appContext.getStorage().getTask(
                    RoutePlanningTask.class
            );

            if (routeTask != null) {
                Location2 oldLocation = null;
                final String oldLocationId;
                // With no parameters nothing is removed, but the task is still released and true
                // returned.
                if (parameters.size() >= 1) {
                    oldLocationId = PlanRouteToPredictedDestinationAction.locationPersistKey
                            .resolve(parameters).get();
                    oldLocation = appContext.getStorage().getTask(oldLocationId);
                }

                // A null storage result for the key skips the removal and the release of the
                // location.
                if (oldLocation != null) {
                    routeTask.removeWaypoint(oldLocation);
                    oldLocation.release();
                }

                routeTask.release();
                return true;
            }

        } catch (final GeoCoderException e) {
            // reported as failure below
        }

        return false;
    }

}
