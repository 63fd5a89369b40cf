/*
 * Adapts a RouteElement to the ActionElement interface: type, position, length and title come from
 * the wrapped element's type and start and end indices, while the timing, name and attribute
 * methods give fixed null or Long.MIN_VALUE results; equality and hash delegate to the wrapped
 * element.
 */
package app.route.elements;

import app.core.value.RouteElement;
import app.ui.descriptor.string.StringDescriptor;
import com.obsatro.navui.taskkit.route.RouteElementsTask;

/**
 * Implementation of {@link RouteElementsTask.ActionElement} as a wrapper for a {@link RouteElement}.
 */
public final class RouteElementAdapter implements RouteElementsTask.ActionElement {

    public final RouteElement element;

    /**
     * Creates new route element.
     *
     * @param element the element to create from.
     */
    public RouteElementAdapter(RouteElement element) {
        this.element = element;
    }

    @Override
    public RouteElementsTask.RouteElementType getType() {
        RouteElementsTask.RouteElementType result;
        // Only FERRY and CAR_SHUTTLE_TRAIN map to their own types; every other element type, null
        // included, becomes TOLL_ROAD.
        RouteElement.RouteElementType elementType = element.getElementType();
        if (elementType == RouteElement.RouteElementType.FERRY) {
            result = RouteElementsTask.RouteElementType.FERRY;
        } else if (elementType == RouteElement.RouteElementType.CAR_SHUTTLE_TRAIN) {
            result = RouteElementsTask.RouteElementType.CAR_SHUTTLE_TRAIN;
        } else {
            result = RouteElementsTask.RouteElementType.TOLL_ROAD;
        }
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof RouteElementAdapter)) {
            return false;
        }
        RouteElementAdapter other = (RouteElementAdapter) obj;
        // Two adapters are equal exactly when their wrapped elements are equal, which matches the
        // hash built from that element below.
        return element.equals(other.element);
    }

    @Override
    public int getPosition() {
        return element.getStartIndex();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + element.hashCode();
        return result;
    }

    @Override
    public int length() {
        // Length is end index minus start index, so an element from 10 to 25 has length 15.
        return element.getEndIndex() - element.getStartIndex();
    }

    @Override
    public String getTitle() {
        // Appends the start index to the type's label as text, giving one title per type and start
        // position.
        return getType().label + element.getStartIndex();
    }

    @Override
    public RouteElement getAction() {
        return element;
    }

    @Override
    public StringDescriptor getAttribute(String key) {
        return null;
    }

    @Override public long getStartTime() {
        return Long.MIN_VALUE;
    }

    @Override public long getEndTime() {
        return Long.MIN_VALUE;
    }

    @Override public String getName() {
        return null;
    }

    @Override public long getDurationValue() {
        return Long.MIN_VALUE;
    }
}
