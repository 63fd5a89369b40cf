/*
 * Validates the route against a stored location using the route update task, releases both, and
 * then opens the home screen unless told not to. The location's persist key is read from the
 * action parameters, and true is always returned.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.action.RemoveWayPointAction;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;

import app.core.Location2;
import app.screens.AppContext;

/**
 * The Class RemoveWayPointHandler.
 */
public class RemoveWayPointHandler extends ActionHandlerBase implements
        RemoveWayPointAction{

    /**
     * Instantiates a new remove way point handler.
     *
     * @param appContext the app context
     * @param uri the uri
     */
    public RemoveWayPointHandler(final AppContext appContext, final Uri uri) {
        super(appContext, uri);
    }

    @Override
    public boolean execute() {
        final UpdateRouteTask updateRouteTask = appContext.getStorage().getTask(
                UpdateRouteTask.class);

        // The key is mapped to a stored location through ActionNameResolver. A null result skips
        // validation, but the task is still released.
        Location2 location  = getParameterStream(locationPersistKey)
                .map(new ActionNameResolver(this)).get();

        if(location != null) {
            updateRouteTask.validateRoute(location);
            location.release();
        }
        updateRouteTask.release();
        // move to home screen (default true)
        boolean openHomeScreen  = getParameterStream(openHomeScreenKey).orElse(true);
        if (openHomeScreen)  {
            final Intent intent = new Intent(HomeScreen.class.getSimpleName());
            // NO_HISTORY keeps this home-screen launch out of the activity history.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            launchIntent(intent);
        }

        return true;
    }
}
