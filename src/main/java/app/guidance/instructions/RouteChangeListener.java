/*
 * Reacts to route state changes for a GuidanceInstructionManager. On the state with ordinal 3, and
 * only while no speed limit is available, it restarts the trigger manager over the route. On
 * ordinal 5 it unregisters itself, and it ignores other states.
 */
package app.guidance.instructions;

import app.core.value.RouteTask;
import app.route.manager.NavigationManager;
import app.route.plan.RouteSummary;
import app.util.DebugFlags;

import java.util.Objects;

public final class RouteChangeListener implements NavigationManager.RouteStateConsumer {
    public final GuidanceInstructionManager owner;

    public RouteChangeListener(GuidanceInstructionManager guidanceInstructionManager) {
        this.owner = guidanceInstructionManager;
    }

    @Override // app.route.manager.NavigationManager.RouteStateConsumer
    public final void accept(RouteTask routeTask, RouteTask.RouteTaskState routeTaskState) {
        GuidanceInstructionManager guidanceInstructionManager = this.owner;
        Objects.requireNonNull(guidanceInstructionManager);
        int ordinal = routeTaskState.ordinal();
        if (ordinal == 3) {
            if (DebugFlags.DEBUG_ROUTE) {
                routeTask.getTimestamp();
            }
            if (!guidanceInstructionManager.speedLimitAvailable) {
                // The previous run is stopped before a new one starts from 0 up to the summary's
                // travel distance times 100. getGuidance must return a RouteSummary.
                guidanceInstructionManager.triggerManager.stop();
                guidanceInstructionManager.triggerManager.start(routeTask, 0, ((RouteSummary) routeTask.getGuidance()).travelDistance * 100, guidanceInstructionManager.new AudioInstructionListener());
            }
        } else if (ordinal == 5) {
            guidanceInstructionManager.routeRegistry.removeRouteStateConsumer(guidanceInstructionManager.route, guidanceInstructionManager.routeListener);
        }
    }
}
