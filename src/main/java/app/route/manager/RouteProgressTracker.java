package app.route.manager;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.GeoPoint;
import app.core.Location2;
import app.search3.LocationLite;
import app.core.value.ArrivalMode;
import app.core.value.RouteInstruction;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.tasks.TaskContext;
import app.map.events.MapManagerCoordinator;
import app.route.plan.RouteSummary;

import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Tracks the progress along the route.
 */
public final class RouteProgressTracker implements RouteEventListener {
    /**
     * Last instruction seen by this tracker. The arrival state is built from the instruction
     * passed to notifyInstruction, not from this field.
     */
    public RouteInstruction currentInstruction;
    public long routeId;
    public Location2 lastLocation;
    /**
     * Copy-on-write set, so listeners can be added or removed while notifySetState is iterating
     * over them.
     */
    public final Set<CurrentRouteTask.RouteSegmentListener> listeners = new CopyOnWriteArraySet<>();
    public ArrivalMode state = ArrivalMode.DEFAULT;
    public final CurrentPositionHandler routeInfoService;
    public final NavigationManager routeService;

    public RouteProgressTracker(final TaskContext context) {
        routeInfoService = ((MapManagerCoordinator) context.taskRegistry).getManager(CurrentPositionHandler.class);
        routeService = ((MapManagerCoordinator) context.taskRegistry).getManager(NavigationManager.class);
    }

    /**
     * Maps the instruction's action to a destination side. A null instruction or action, and any
     * action other than the two matched, gives AHEAD.
     */
    public final ArrivalMode.DestinationDirection getTurnDirection(final RouteInstruction instruction) {
        var direction = ArrivalMode.DestinationDirection.AHEAD;
        if ((instruction != null) && (instruction.getAction() != null)) {
            // ordinals of the left and the right turn action
            switch (instruction.getAction().ordinal()) {
                case 11:
                    direction = ArrivalMode.DestinationDirection.LEFT;
                    break;
                case 12:
                    direction = ArrivalMode.DestinationDirection.RIGHT;
                    break;
            }
        }
        return direction;
    }

    /**
     * Stores the new state before notifying, so a listener that reads state back sees the value it
     * was handed.
     */
    public final void setState(final ArrivalMode newState) {
        state = newState;
        final RouteNotifier notifier = new RouteNotifier(this, newState);
        for (final CurrentRouteTask.RouteSegmentListener listener : listeners) {
            notifier.accept(listener);
        }
    }

    /**
     * Publishes a new ArrivalMode only when proximity, direction, route id or end position
     * differ from the current state. Repeated calls with the same data send nothing.
     */
    public final void notifyInstruction(final RouteTask route, final RouteInstruction instruction, final int distanceToNextTurn) {
        final ArrivalMode.ArrivalPointProximity proximity;
        // Only a final arrival, or a waypoint arrival on an active route that has charging times,
        // can be NEAR. Every other announcement is FAR.
        if ((instruction.getAnnouncement() == RouteInstruction.AnnouncementType.ARRIVAL) || //
                (((routeService.getCurrentRoute() != null) && ((RouteSummary) routeService.getCurrentRoute().getGuidance()).hasChargingTimes()) && (instruction.getAnnouncement() == RouteInstruction.AnnouncementType.ARRIVAL_WAYPOINT))) {
            // The threshold is strict: at 50 the result is NEAR, at 51 it is FAR.
            proximity = distanceToNextTurn > 50 ? ArrivalMode.ArrivalPointProximity.FAR : ArrivalMode.ArrivalPointProximity.NEAR;
        } else {
            proximity = ArrivalMode.ArrivalPointProximity.FAR;
        }

        var direction = getTurnDirection(instruction);

        if ((proximity == state.arrivalPointProximity) && //
                (direction == state.destinationDirection) && //
                (routeId == state.routeId)) {
            final RouteRequest request = routeService.getRequestForRoute(route);
            final GeoPoint endPosition = ((request != null) && (request.getEndLocation() != null)) ? request.getEndLocation().getPosition() : null;
            // Objects.equals treats two nulls as equal, so a missing end position matches a
            // state that has no location.
            if (Objects.equals(endPosition, state.location)) {
                return;
            }
        }
        final LocationLite location = (lastLocation == null) ? null : new LocationLite(lastLocation);
        setState(new ArrivalMode(proximity, direction, routeId, location));
    }

    /**
     * Must run before notifyInstruction, because that method compares routeId and reads
     * lastLocation.
     */
    public void updateRoute(final RouteTask route) {
        routeId = route.getId();
        final RouteRequest r = routeService.getRequestForRoute(route);
        // On a route with charging times whose request has a non-null first alternative, that
        // alternative is used. Otherwise the end location is used, and null if there is no
        // request.
        lastLocation = (r != null) ? //
                ((RouteSummary) route.getGuidance()).hasChargingTimes() && !r.getAlternatives().isEmpty() && (r.getAlternatives().get(0) != null) ? r.getAlternatives().get(0) : r.getEndLocation() : null;
    }
}
