/*
 * Locks the current route up to a stored location given by its persist key, and can then open a
 * return screen. The location is resolved first, then the current route task and the route update
 * task are fetched. The route is locked, and true returned, only while the current route is
 * running. Both tasks are released in finally, and the location is released after them.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obsatro.navui.appkit.action.RemoveViaLocationsUpToLocationAction;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;

import app.core.GeoCoderException;
import app.core.Location2;
import app.screens.AppContext;

/**
 * The Class RemoveViaLocationsHandler.
 */
public class RemoveViaLocationsHandler extends ActionHandlerBase implements
        RemoveViaLocationsUpToLocationAction {
    public Location2 location;
    public String returnAction;

    /**
     * Instantiates a new remove via locations handler.
     *
     * @param appContext the app context
     * @param uri the uri
     */
    public RemoveViaLocationsHandler(final AppContext appContext, final Uri uri) {
        super(appContext, uri);
    }

    @Override
    public boolean execute() {
        final int parameterCount = parameters.size();
        // An empty parameter map throws IllegalStateException instead of returning false.
        if (parameterCount < 1) {
            throw new IllegalStateException("Expecting at least 1 argument");
        }
        final String locationId = locationPersistKey.resolve(parameters).get();
        location = appContext.getStorage().getTask(locationId);
        // A second parameter supplies the screen name to open after the lock.
        if (parameterCount > 1) {
            returnAction = screenNameKey.resolve(parameters).get();
        }

        boolean result = false;
        // If the key resolves to no stored location, no task is fetched and false is returned.
        if (location != null) {
            CurrentRouteTask routeTask = null;
            UpdateRouteTask updateRouteTask = null;
            try {
                routeTask = appContext.getStorage().getTask(
                        CurrentRouteTask.class);
                updateRouteTask = appContext.getStorage().getTask(
                        UpdateRouteTask.class);
                if (routeTask.isRunning()) {
                    updateRouteTask.setRouteLocked(this.location, true);
                    // Without a screen name, only the lock is applied.
                    if (!TextUtils.isEmpty(returnAction)) {
                        final Intent intent = new Intent(returnAction);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        launchIntent(intent);
                    }
                    result = true;
                }
            } catch (GeoCoderException e) {
                // reported as failure below
            } finally {
                // Released after use on every path, including after an exception.
                if (routeTask != null) {
                    routeTask.release();
                }
                if (updateRouteTask != null) {
                    updateRouteTask.release();
                }
            }

            // Runs after the finally block, so the location is released only after both tasks.
            location.release();
        }
        return result;
    }
}
