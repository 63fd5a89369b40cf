/*
 * Reacts to route state changes for a RouteInstructionManager. Ordinal 4 clears the manager and
 * ordinal 5 unregisters this listener. Ordinal 3 sends the current instruction again with the
 * current route offset when the manager's own state has ordinal 2.
 */
package app.guidance.instructions;

import app.core.value.RouteTask;
import app.route.elements.SigInstruction;
import app.route.manager.NavigationManager;
import app.util.DebugFlags;

import java.util.Objects;

public final class RouteEventListener implements NavigationManager.RouteStateConsumer {
    public final RouteInstructionManager owner;

    public RouteEventListener(RouteInstructionManager routeInstructionManager) {
        this.owner = routeInstructionManager;
    }

    @Override // app.route.manager.NavigationManager.RouteStateConsumer
    public final void accept(RouteTask routeTask, RouteTask.RouteTaskState routeTaskState) {
        RouteInstructionManager routeInstructionManager = this.owner;
        Objects.requireNonNull(routeInstructionManager);
        int ordinal = routeTaskState.ordinal();
        if (ordinal != 3) {
            if (ordinal == 4) {
                routeInstructionManager.clear();
            } else if (ordinal == 5) {
                routeInstructionManager.routeService.removeRouteStateConsumer(routeInstructionManager.route, routeInstructionManager.routeStateListener);
            }
        } else if (routeInstructionManager.state.ordinal() == 2) {
            // The read and the notification both happen under the manager's lock; nothing is sent
            // when no instruction is current.
            synchronized (routeInstructionManager.lock) {
                if (DebugFlags.DEBUG_ROUTE) {
                    routeTask.getTimestamp();
                }
                SigInstruction sigInstruction = routeInstructionManager.currentInstruction;
                if (sigInstruction != null) {
                    routeInstructionManager.notifyNextInstruction(sigInstruction, routeInstructionManager.getRouteOffset());
                }
            }
        }
    }
}
