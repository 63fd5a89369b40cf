/*
 * Route element for an alternative route's decision point, wrapping a Maneuver. Its title is "Alt"
 * followed by the maneuver's getInstruction, its position is the reference instruction's
 * getDistanceToNext taken at construction, and getEndTime reports the maneuver's getIndex. Start
 * time and duration are Long.MIN_VALUE, length is 0, and the attribute and name are null.
 */
package app.route.elements;

import com.obsatro.navui.taskkit.route.RouteElementsTask;

import app.core.value.Maneuver;
import app.screen.NavUtils;
import app.ui.descriptor.string.StringDescriptor;

public final class SigDecisionPointRouteElement implements RouteElementsTask.RouteElement
{
    public final String routeId;
    public final Maneuver decisionPointInstruction;
    public final int distance;

    public SigDecisionPointRouteElement(final Maneuver decisionPointInstruction)
    {
        // A maneuver whose getInstruction returns U gives the title "Alt" followed by U, and a
        // null U gives "Altnull". The title is not updated if the maneuver changes later, and a
        // null maneuver or reference instruction throws NullPointerException.
        this.routeId = "Alt" + decisionPointInstruction.getInstruction();
        this.decisionPointInstruction = decisionPointInstruction;

        // take the length of the reference
        this.distance = decisionPointInstruction.getNextInstruction().getDistanceToNext();
    }

    @Override
    public RouteElementsTask.RouteElementType getType()
    {
        return RouteElementsTask.RouteElementType.ALTERNATIVE_ROUTE;
    }

    @Override
    public String getTitle()
    {
        return routeId;
    }

    @Override
    public StringDescriptor getAttribute(String name)
    {
        return null;
    }

    @Override
    public String getName()
    {
        return null;
    }

    @Override
    public long getDurationValue()
    {
        return Long.MIN_VALUE;
    }

    @Override
    public int length()
    {
        return 0;
    }

    @Override public long getStartTime()
    {
        return Long.MIN_VALUE;
    }

    @Override
    public long getEndTime()
    {
        // For a SigDecisionPointInstruction this is its time difference, -1 when it was built with
        // the three-argument constructor.
        return decisionPointInstruction.getIndex();
    }

    @Override
    public int getPosition()
    {
        return distance;
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null)
        {
            return false;
        }
        // Exact class match only.
        if (SigDecisionPointRouteElement.class != o.getClass())
        {
            return false;
        }

        final SigDecisionPointRouteElement that = (SigDecisionPointRouteElement) o;

        // distance is not compared because it is derived from the maneuver.
        return NavUtils.equalsNullable(routeId, that.routeId) &&
               NavUtils.equalsNullable(decisionPointInstruction, that.decisionPointInstruction);

    }

    @Override
    public int hashCode()
    {
        // routeId is built by concatenation, so it is never null here.
        int result = routeId.hashCode();
        result = 31 * result + NavUtils.hashCodeOrZero(decisionPointInstruction);
        return result;
    }

    @Override
    public String toString()
    {
        return "SigDecisionPointRouteElement{" +
               "mId=" + routeId +
               ", mDecisionPointInstruction=" + decisionPointInstruction +
               '}';

    }
}
