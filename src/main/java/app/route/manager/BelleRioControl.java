/*
 * Declares the controls for a route simulation task. Callers can pause and resume it, read its
 * state, set its speed, move it to a point, give it the route to simulate, and add or remove
 * listeners for its simulation events.
 */
package app.route.manager;

import com.obsatro.navui.taskkit.bellerio.BelleRioTask;

import app.core.value.RouteTask;

public interface BelleRioControl extends RoutingComponent {
    void pause();

    BelleRioTask.SimulationState getSimulationSpeed();

    void resume();

    void setSpeed(short speed);
    
    void moveTo(int x, int y, int z);
    
    void addListener(BelleRioTask.SimulationEvents simulationEventsListener);

    void setRoute(RouteTask route);

    void removeListener(BelleRioTask.SimulationEvents simulationEventsListener);
}
