/*
 * Passes the active route to MapInputControl as a one-element list through setRouteClickListeners.
 * When DEBUG_UI is on, it first checks that the call runs on the client thread.
 */
package app.map.v2;

import app.core.value.RouteTask;
import app.guidance.instruction.WelneNixMapper;
import app.mapview.MapViewComponent.ListenerSet;
import app.util.DebugFlags;

import java.util.Collections;

public final class ActiveRouteListener implements ListenerSet.ItemUpdateListener{

    public final MapInputControl routeHandler;

    public ActiveRouteListener(MapInputControl routeHandler)
    {
        this.routeHandler = routeHandler;
    }

    @Override
    public final void onItemUpdated(RouteTask task)
    {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onActiveRoute(), activeRoute: " + task;
        }
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        // When the update carries no task, this listener does not change the route click
        // listeners.
        if (task != null) {
            this.routeHandler.setRouteClickListeners(Collections.singletonList(task));
        }
    }
}
