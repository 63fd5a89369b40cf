/*
 * Immutable description of a fork: the turn direction taken and whether a multi-carriageway road
 * is involved, both printed by toString.
 */
package app.route.elements;

import app.core.value.RouteInstruction;

/** A type of intersection */
public final class Fork2
{
    public final RouteInstruction.TurnDirection direction;

    public final boolean multiCarriageway;

    public Fork2(final RouteInstruction.TurnDirection direction, final boolean multiWay)
    {
        this.direction = direction;
        this.multiCarriageway = multiWay;
    }

    @Override
    public String toString()
    {
        return "Fork[direction=" + direction + ", isMultiCarriageWay=" + multiCarriageway + "]";
    }
}
