/*
 * Immutable description of a turn: its direction and angle, both printed by toString.
 */
package app.route.elements;

import app.core.value.RouteInstruction;

/** A turn maneuver */
public final class Turn2 {
    public final RouteInstruction.TurnDirection direction;

    public final int angle;

    public Turn2(final RouteInstruction.TurnDirection direction, final int angle) {
        this.direction = direction;
        this.angle = angle;
    }

    @Override
    public String toString() {
        return "Turn[direction=" + direction + ", angle=" + angle + "]";
    }
}
