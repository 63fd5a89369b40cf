package app.guidance.instructions;

import app.core.value.RouteInstruction;
import app.route.manager.RouteManagerInterface;

/**
 * Ordered store of route instructions; getDistanceToNext reports the distance to the next
 * instruction (-1 while unknown).
 */
public interface RouteBuffer extends TrackerControl {
    void add(RouteInstruction routeInstruction, RouteManagerInterface.LocationUpdateListener routeSelectionListener);

    RouteInstruction current();

    RouteInstruction first();

    RouteInstruction get(int i);

    boolean contains(RouteInstruction routeInstruction);

    RouteInstruction next(RouteInstruction routeInstruction);

    RouteInstruction last();

    int getDistanceToNext();
}
