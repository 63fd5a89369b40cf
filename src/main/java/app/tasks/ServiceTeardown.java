/*
 * Shuts down the map managers held by the task context's coordinator. If a map provider exists,
 * the coordinator is first registered with it. Every managed instance is then copied into the
 * coordinator's manager list, and each is shut down, with a LocationInfoManager left for last.
 */
package app.tasks;

import app.map.events.MapManagerCoordinator;
import app.route.manager.MapSelectionController;
import app.route.manager.LocationInfoManager;

public final class ServiceTeardown implements Runnable {
    public final TaskContext taskContext;

    public ServiceTeardown(TaskContext taskContext) {
        this.taskContext = taskContext;
    }

    @Override
    public final void run() {
        MapManagerCoordinator coordinator = (MapManagerCoordinator) this.taskContext.taskRegistry;
        MapSelectionController mapProvider = coordinator.mapProvider;
        if (mapProvider != null) {
            mapProvider.registerCallback(coordinator);
        }
        MapManagerCoordinator.ManagerState routeHandler = null;
        for (MapManagerCoordinator.ManagerState managerState : coordinator.managerStates) {
            coordinator.managers.add(managerState.manager);
        }
        // The route request handler is shut down after all other managers
        for (MapManagerCoordinator.ManagerState managerState : coordinator.managerStates) {
            if (managerState.manager instanceof LocationInfoManager) {
                // If more than one entry holds a LocationInfoManager, only the last one seen is
                // kept for the final shutdown.
                routeHandler = managerState;
            } else {
                managerState.shutdownManager();
            }
        }
        if (routeHandler != null) {
            routeHandler.shutdownManager();
        }
    }
}
