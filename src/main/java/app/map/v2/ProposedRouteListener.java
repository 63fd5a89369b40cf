/*
 * Wraps each proposed route as a one-element list and passes it to MapInputControl through
 * setRouteClickListeners. When DEBUG_UI is on, it first checks that the call runs on the client
 * thread.
 */
package app.map.v2;

import app.core.value.RouteTask;
import app.guidance.instruction.WelneNixMapper;
import app.mapview.MapViewComponent.ListenerSet;
import app.util.DebugFlags;

import java.util.Collections;

public final class ProposedRouteListener implements ListenerSet.ItemListener{

    public final MapInputControl routeHandler;

    public ProposedRouteListener(MapInputControl routeHandler)
    {
        this.routeHandler = routeHandler;
    }

    @Override
    public final void onItemSelected(RouteTask task) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onProposedRoute(), proposedRoute: " + task;
        }
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        // When the task is null, the previously set route click listeners stay as they are.
        if (task != null) {
            this.routeHandler.setRouteClickListeners(Collections.singletonList(task));
        }
    }
}
