/*
 * Receives the current route task and finishes the decision-point controller it was built with
 * when no route is active or the active route is paused.
 */
package app.nav.ui;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.value.RouteTask;
import app.util.DebugFlags;

/** The Class ActiveRouteListener. */
public final class ActiveRouteListener implements CurrentRouteTask.RouteResultListener {

    public final DecisionPointController owner;

    public ActiveRouteListener(DecisionPointController place) {
        owner = place;
    }

    @Override
    public final void onResult(RouteTask activeRoute) {
        DecisionPointController dp = owner;
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onActiveRoute [" + activeRoute + "]";
        }

        // A null result means there is no active route, and it finishes the owner just as a paused
        // route does.
        if (activeRoute == null || activeRoute.isPaused()) {
            dp.finish();
        }
    }

}
