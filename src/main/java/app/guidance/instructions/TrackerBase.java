/*
 * Shared state for instruction trackers. One lock guards the instruction list, the current
 * instruction, the position and the lifecycle state, and subclasses extend clear. isComplete is a
 * standalone check over an instruction's road infos.
 */
package app.guidance.instructions;

import app.core.value.RouteDetails;
import app.core.value.RouteInstruction;
import app.core.value.RouteTask;

import java.util.ArrayList;
import java.util.List;

public abstract class TrackerBase {
    /**
     * Static, so all trackers share one value; PositionTracker rewrites it from settings.
     */
    public static int threshold = 500;
    public final RouteTask referenceRoute;
    public RouteInstruction route;
    public RouteInstruction current;
    public int position;
    public final Object lock = new Object();
    public State state = State.INIT;
    public final List<RouteInstruction> routes = new ArrayList<>();

    public enum State {
        INIT,
        ACTIVE,
        CLEARED
    }

    public TrackerBase(RouteTask routeTask) {
        this.referenceRoute = routeTask;
    }

    public void clear() {
        synchronized (this.lock) {
            this.state = State.CLEARED;
            this.routes.clear();
        }
    }

    /**
     * True only if every turn direction of every road info is among that road info's allowed
     * turns; an instruction without road infos counts as complete.
     */
    public static boolean isComplete(RouteInstruction routeInstruction) {
        for (RouteDetails routeDetails : routeInstruction.getRoadInfos()) {
            for (RouteDetails.TurnDirection turnDirection : routeDetails.getTurnDirections()) {
                if (!routeDetails.getAllowedTurns().contains(turnDirection)) {
                    return false;
                }
            }
        }
        return true;
    }
}
