/*
 * Executing the action stops and then applies the update on the route-update service. It then
 * launches the home screen and always reports success.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;

import app.action2.ActionHost;
import app.screens.AppContext;

/**
 * Refreshes the route and goes to the home screen.
 */
public class RouteRefreshHomeAction extends ActionHandlerBase implements ActionHost {

    public RouteRefreshHomeAction(AppContext modelAdapter, Uri uri) {
        super(modelAdapter, uri);
    }

    @Override
    public boolean execute() {
        UpdateRouteTask updateRouteTask = appContext.getTaskContext().getService(UpdateRouteTask.class);
        updateRouteTask.stopUpdate();
        updateRouteTask.applyUpdate();
        final Intent startIntent = new Intent(HomeScreen.class.getSimpleName());
        // FLAG_ACTIVITY_NO_HISTORY keeps the launched home screen out of the back stack once the
        // user navigates away from it.
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        launchIntent(startIntent);
        return true;
    }
}
