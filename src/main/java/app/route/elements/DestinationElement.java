/*
 * Route element for the destination of a route, identified only by its integer index. That index
 * is both the value getPosition reports and the sole key for equals and hashCode. The title is
 * fixed once in the constructor from getType, so a subclass that overrides getType, such as
 * TrackStartElement, gets its own label.
 */
package app.route.elements;

import com.obsatro.navui.taskkit.route.RouteElementsTask;

import app.ui.descriptor.string.StringDescriptor;

/**
 * RouteElement representing the destination of a route.
 */
public class DestinationElement implements RouteElementsTask.RouteElement
{
    public final int index;
    /**
     * Volatile so writes from other threads are seen; getEndTime returns startValue and
     * getDurationValue returns endValue.
     */
    public volatile long startValue;
    public volatile long endValue;
    public final String typeKey;

    public DestinationElement(final int idx) {
        // Both values start at Long.MIN_VALUE, the same value getStartTime always returns.
        this.startValue = Long.MIN_VALUE;
        this.endValue = Long.MIN_VALUE;
        this.index = idx;
        // getType is overridable, so this picks up a subclass's type. The int 1 is appended as
        // text: a label L gives the title L followed by "1".
        this.typeKey = getType().label + 1;
    }

    @Override
    public RouteElementsTask.RouteElementType getType() {
        return RouteElementsTask.RouteElementType.DESTINATION;
    }

    @Override
    public String getTitle() {
        return typeKey;
    }

    @Override
    public StringDescriptor getAttribute(String name) {
        return null;
    }

    @Override
    public long getStartTime() {
        return Long.MIN_VALUE;
    }

    @Override
    public long getEndTime() {
        return startValue;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public long getDurationValue() {
        return endValue;
    }

    @Override
    public int length() {
        return 0;
    }

    @Override
    public int getPosition() {
        return index;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Uses only index, matching equals. Index 4 gives 31 + 4 = 35.
        return prime + index;
    }

    @Override
    public boolean equals(final Object object)
    {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        // instanceof rather than a class check, so a TrackStartElement and a DestinationElement
        // with the same index are equal.
        if (!(object instanceof DestinationElement)) {
            return false;
        }
        final DestinationElement temp = (DestinationElement) object;
        if (this.index != temp.index) {
            return false;
        }
        return true;
    }
}
