/*
 * Immutable route element for a waypoint, with an index that names it and a position on the route.
 * The position is stored twice, in position and positionCopy, both from the same argument, and
 * getPosition reads positionCopy. Equality and hashing use the index and both position fields.
 */
package app.route.elements;

import com.obsatro.navui.taskkit.route.RouteElementsTask;

import app.ui.descriptor.string.StringDescriptor;

import java.util.Objects;

/**
 * Route element for a waypoint at a position on the route.
 */
public class WaypointElement implements RouteElementsTask.RouteElement
{
    public final int index;
    public final int position;
    public final int positionCopy;


    public WaypointElement(int index, int position)
    {
        this.index = index;
        this.positionCopy = position;
        this.position = position;
    }

    @Override
    public RouteElementsTask.RouteElementType getType()
    {
        return RouteElementsTask.RouteElementType.WAYPOINT;
    }

    @Override
    public long getDurationValue() {
        return Long.MIN_VALUE;
    }

    @Override
    public int length() {
        return 0;
    }

    @Override
    public String getTitle() {
        // The type label followed by the index as text, so index 2 gives the label then "2".
        return getType().label + index;
    }

    @Override
    public StringDescriptor getAttribute(String name) {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public long getStartTime() {
        return Long.MIN_VALUE;
    }

    @Override
    public long getEndTime() {
        return Long.MIN_VALUE;
    }

    @Override
    public int getPosition()
    {
        return positionCopy;
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }
        // The getClass comparison means a subclass instance never equals a WaypointElement.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final WaypointElement that = (WaypointElement) o;
        return index == that.index
                && position == that.position
                && positionCopy == that.positionCopy;
    }

    @Override
    public int hashCode()
    {
        // Uses the same three fields as equals, so equal elements get equal hashes.
        return Objects.hash(index, position, positionCopy);
    }
}
