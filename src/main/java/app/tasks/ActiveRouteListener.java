/*
 * Waits for the first non-null route from the navigation manager's route events, then starts the
 * owning task and unregisters itself so later route events no longer reach it.
 */
package app.tasks;

import app.core.value.RouteTask;
import app.route.manager.NavigationManager;
import app.util.DebugFlags;

public class ActiveRouteListener
    implements NavigationManager.RouteEventListener
{

    public ActiveRouteListener(BelleRioTaskImpl positionsimulationtaskimpl)
    {
        owner = positionsimulationtaskimpl;
    }

    @Override
    public void onRouteEvent(RouteTask route)
    {
        if(DebugFlags.DEBUG_UI)
            (new StringBuilder()).append("onACtiveRoute ").append(route).toString();
        // A null route is ignored and the listener stays registered, so the task starts on the
        // first real route.
        if(route != null)
        {
            owner.start();
            owner.routeManager.removeRouteEventListener(this);
        }
    }

    public final BelleRioTaskImpl owner;
}
