/*
 * Starts the drive-to use case from a destination plus an optional departure, preferred-route flag
 * and waypoints. Without a forward screen it resolves the DriveTo action, copies the values across
 * and has the app context execute it. With a forward screen it opens that screen and passes the
 * DriveTo action URI and the non-null values as extras for the screen to run. Observers are
 * notified on both paths and the result is true; a missing destination key throws instead.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obsatro.navui.appkit.action.ObservableAction;
import com.obsatro.navui.appkit.action.StartDriveToAction;

import app.screens.AppContext;
import app.screens.SearchParams;
import app.reporting.ScreenHost;
import app.screen.NavUtils;
import app.util.DebugFlags;
import app.util.Preconditions;

import java.io.Serializable;

/**
 * Action to start the drive to use case.
 */
public class StartDriveToHandler extends ObservableRouteAction implements StartDriveToAction {

    public StartDriveToHandler(
            final AppContext context,
            final Uri uri
    ) {
        super(context, uri);
    }

    @Override
    public boolean execute() {
        if(NavUtils.timingEnabled) {
            NavUtils.timeStamp("SigStartDriveToAction", "KPI:routePlanningStarts");
        }
        final boolean debugUi = DebugFlags.DEBUG_UI;
        // Only the key's presence is checked; a key stored with a null value passes, and the null
        // is carried forward.
        Preconditions.checkArgument(parameters.containsKey(destinationLocationKey), "Missing parameter " + destinationLocationKey);

        final String destinationLocation = destinationLocationKey.resolve(parameters).orNull();
        final String departureLocation = departureLocationKey.resolve(parameters).orNull();
        final String action = StartDriveToAction.forwardScreenKey.resolve(parameters).orNull();
        final Uri actionAction = Uri.parse("action://DriveTo");

        if (TextUtils.isEmpty(action)) {
            // The resolved item is cast to ObservableAction, so this path needs the DriveTo action
            // to be one.
            final ObservableAction startDriveTo = (ObservableAction) appContext.resolveItem(actionAction);
            // The values are set first; execute then runs the action with them.
            startDriveTo.setValue(destinationLocationKey, destinationLocation);
            startDriveTo.setValue(departureLocationKey, departureLocationKey.resolve(parameters).orNull());
            startDriveTo.setValue(showPreferredRouteOnlyKey, showPreferredRouteOnlyKey.resolve(parameters).orNull());
            startDriveTo.setValue(waypointsKey, waypointsKey.resolve(parameters).orNull());
            appContext.execute(startDriveTo);
        } else {
            Integer flag = StartDriveToAction.intentFlagKey.resolve(parameters).orNull();
            // A missing or zero intent flag defaults to single-top.
            if (flag == null || flag == 0) {
                flag = Intent.FLAG_ACTIVITY_SINGLE_TOP;
            }
            final SearchParams params = new SearchParams();
            // Null values are left out of SearchParams, so the screen sees only the values that
            // were actually given.
            if (destinationLocation != null) {
                params.params.put(destinationLocationKey, destinationLocation);
            }
            if (departureLocation != null) {
                params.params.put(departureLocationKey, departureLocation);
            }
            if (waypointsKey.resolve(parameters).orNull() != null) {
                // The cast requires the waypoints value to be Serializable before it can go into
                // SearchParams.
                params.params.put(StartDriveToAction.waypointsKey,
                        (Serializable) waypointsKey.resolve(parameters).orNull());
            }
            final Intent intent = new Intent(action);
            intent.addFlags(flag);
            intent.putExtra("navui-appscreen-auto-action", actionAction);
            intent.putExtra("navui-appscreen-auto-action-params", params);

            appContext.getNavigationHost().getViewModel(ScreenHost.class).startIntent(intent);
        }

        // Update the observers after execute
        notifyObservers();
        return true;
    }

}
