/*
 * Removes one active-route listener from a listener set when executed; the set must also be a
 * RouteListenerManager, or the cast throws.
 */
package app.map.v2;

import app.mapview.MapViewComponent.ListenerSet;
import app.tasks.RouteListenerManager;
import app.util.Action;

public final class MapReleaser implements Action {
    public final ListenerSet map;
    public final ListenerSet.ItemUpdateListener listener;


    public MapReleaser(ListenerSet map, ListenerSet.ItemUpdateListener listener) {
        this.map = map;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        ((RouteListenerManager) this.map).removeActiveRouteListener2(listener);
    }
}
