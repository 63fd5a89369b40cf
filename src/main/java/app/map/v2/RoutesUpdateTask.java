/*
 * Delivers one list of map items to one NodeListener through onNodesChanged; flushRoutes posts one
 * of these for each listener.
 */
package app.map.v2;

import app.mapview.MapGestures.NodeListener;

import java.util.List;

public final class RoutesUpdateTask implements Runnable{

    public final NodeListener task;
    public final List routes;

    public RoutesUpdateTask(NodeListener task, List routes){
        this.task = task;
        this.routes = routes;
    }

    @Override
    public void run() {
        this.task.onNodesChanged(routes);
    }
}
