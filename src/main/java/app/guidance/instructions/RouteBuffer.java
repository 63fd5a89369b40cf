package app.guidance.instructions;

import app.core.value.RouteInstruction;
import app.route.manager.RouteManagerInterface;

/**
 * Ordered store of route instructions; size2 reports the count.
 */
public interface RouteBuffer extends TrackerControl {
    void add(RouteInstruction routeInstruction, RouteManagerInterface.RouteSelectionListener routeSelectionListener);

    RouteInstruction current();

    RouteInstruction first();

    RouteInstruction get(int i);

    boolean contains(RouteInstruction routeInstruction);

    RouteInstruction next(RouteInstruction routeInstruction);

    RouteInstruction last();

    int size2();
}
