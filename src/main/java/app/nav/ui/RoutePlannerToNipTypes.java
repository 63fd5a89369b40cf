package app.nav.ui;

import app.core.value.RouteInstruction;

/**
 * Reads route planner instructions for the next instruction panel.
 */
public final class RoutePlannerToNipTypes {

    private RoutePlannerToNipTypes() {
    }

    /**
     * A junction where the road splits into branches: its lanes are shown before the usual
     * advice distance is reached.
     */
    public static boolean isComplexJunction(final RouteInstruction instruction) {
        return RouteInstruction.JunctionType.BIFURCATION.equals(instruction.getJunctionType());
    }
}
