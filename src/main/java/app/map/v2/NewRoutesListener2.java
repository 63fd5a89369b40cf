/*
 * Hands every route list it receives to MapInputControl.setRouteClickListeners, which sets the
 * route click listener on each route's properties controller. MapInputControl registers it with
 * the route manager under its origin tag as the proposed-routes listener.
 */
package app.map.v2;

import app.guidance.instruction.WelneNixMapper;
import app.mapview.MapViewComponent;
import app.util.DebugFlags;

import java.util.List;

public final class NewRoutesListener2 implements MapViewComponent.ListenerSet.ItemsListener {
    public final MapInputControl mapInputControl;

    @Override
    public final void onItemsLoaded(List routes) {
        MapInputControl mapInputControl = this.mapInputControl;
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onNewRoutes(), routesList: " + routes;
        }
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        mapInputControl.setRouteClickListeners(routes);
    }

    public NewRoutesListener2(MapInputControl mapInputControl) {
        this.mapInputControl = mapInputControl;
    }
}
