/*
 * Executing the action refreshes the route on the route-update service and applies the update. It
 * then opens the home screen without history and always reports success.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.action.CreateFromTrackToNearestPointAction;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;

import app.screens.AppContext;

/**
 * Refreshes the route and goes to the home screen.
 */
public final class TrackToNearestRouteAction extends ActionHandlerBase implements CreateFromTrackToNearestPointAction {

    public TrackToNearestRouteAction(final AppContext modelAdapter, final Uri uri) {
        super(modelAdapter, uri);
    }

    @Override
    public boolean execute() {
        final UpdateRouteTask updateRouteTask = appContext.getTaskContext().getService(UpdateRouteTask.class);
        // Unlike RouteRefreshHomeAction, which calls stopUpdate at this step, this action calls
        // refreshRoute before applyUpdate.
        updateRouteTask.refreshRoute();
        updateRouteTask.applyUpdate();
        final Intent startIntent = new Intent(HomeScreen.class.getSimpleName());
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        launchIntent(startIntent);
        return true;
    }
}
