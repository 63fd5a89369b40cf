/*
 * Passes each newly loaded list of routes to MapInputControl through setRouteClickListeners. When
 * DEBUG_UI is on, it first checks that the call runs on the client thread.
 */
package app.map.v2;

import app.guidance.instruction.WelneNixMapper;
import app.mapview.MapViewComponent.ListenerSet;
import app.util.DebugFlags;

import java.util.List;

public final class NewRoutesListener implements ListenerSet.ItemsListener{

    public final MapInputControl routeHandler;

    public NewRoutesListener(MapInputControl routeHandler)
    {
        this.routeHandler = routeHandler;
    }

    @Override
    public final void onItemsLoaded(List routesList)
    {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onNewRoutes(), routesList: " + routesList;
        }
        // With DEBUG_UI set, WelneNixMapper.checkState runs before routes are updated.
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        // The list is passed on as it arrives. There is no null check here, unlike in the
        // single-route listeners.
        this.routeHandler.setRouteClickListeners(routesList);
    }
}
