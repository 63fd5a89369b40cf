/*
 * Immutable value describing a roundabout manoeuvre by turn direction, exit angle and exit number,
 * with a toString that lists all three.
 */
package app.route.elements;

import app.core.value.RouteInstruction;

/**
 * Actual roundabout data.
 */
public final class Roundabout2 {

    /**
     * The direction of the roundabout.
     */
    public final RouteInstruction.TurnDirection direction;
    /**
     * The angle of the exit.
     */
    public final int exitAngle;
    /**
     * The exit number
     */
    public final int exitNumber;

    public Roundabout2(RouteInstruction.TurnDirection direction, int exitAngle, int exitNumber) {
        this.direction = direction;
        this.exitAngle = exitAngle;
        this.exitNumber = exitNumber;
    }

    @Override public String toString() {
        // With exitAngle 90 and exitNumber 2 the result ends in ", exitAngle=90, exitNumber=2]",
        // and the direction is printed through its own toString.
        final StringBuilder buffer = new StringBuilder();
        buffer.append("Roundabout[direction=");
        buffer.append(this.direction);
        buffer.append(", exitAngle=");
        buffer.append(this.exitAngle);
        buffer.append(", exitNumber=");
        buffer.append(this.exitNumber);
        buffer.append("]");
        return buffer.toString();
    }
}
