/*
 * Mutable route element for a vehicle range, with public index and range fields read on every
 * call. getPosition returns index and getEndTime returns range. Start time and duration are
 * Long.MIN_VALUE, length is 0, and the title is always VehicleRange. Without an equals override,
 * two elements are equal only if they are the same object.
 */
package app.route.elements;

import com.obsatro.navui.taskkit.route.RouteElementsTask;

import app.ui.descriptor.string.StringDescriptor;

public class VehicleRangeElement implements RouteElementsTask.RouteElement
{

    public int index;
    public int range;

    public VehicleRangeElement(int index, int range) {
        this.index = index;
        this.range = range;
    }

    @Override
    public RouteElementsTask.RouteElementType getType()
    {
        return RouteElementsTask.RouteElementType.VEHICLE_RANGE;
    }

    @Override
    public String getTitle() {
        return "VehicleRange";
    }

    @Override
    public long getEndTime() {
        // The int range is widened to long.
        return range;
    }
    @Override
    public long getStartTime() {
        return Long.MIN_VALUE;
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
    public long getDurationValue() {
        return Long.MIN_VALUE;
    }
    @Override
    public int length() {
        return 0;
    }

    @Override
    public int getPosition()
    {
        return index;
    }

}
