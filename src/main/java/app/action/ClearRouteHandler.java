package app.action;

import android.net.Uri;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.action2.ActionHost;
import app.core.GeoCoderException;
import app.screens.AppContext;

/**
 * The Class ClearRouteHandler.
 */
public class ClearRouteHandler extends ActionHandlerBase implements ActionHost {

    /**
     * Instantiates a new clear route handler.
     *
     * @param appContext the AppContext object
     * @param uri the uri
     */
    public ClearRouteHandler(AppContext appContext, Uri uri) {
        super(appContext, uri);
    }

    /**
     * Clears the planned route and reports false when no route planning task exists.
     */
    @Override
    public boolean execute() {
        try {
            final RoutePlanningTask routeTask = appContext.getStorage().getTask(
                    RoutePlanningTask.class
            );
            if (routeTask != null) {
                routeTask.resetRoute();
                // Released straight after the reset so the task handle is not held past this call.
                routeTask.release();

                return true;
            }
        } catch (final GeoCoderException e) {
            // reported as failure below
        }

        return false;
    }

}
