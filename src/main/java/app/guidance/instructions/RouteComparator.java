package app.guidance.instructions;

import app.core.value.RouteElement;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders elements by start index, then end index, then element type ordinal.
 */
public final class RouteComparator implements Comparator, Serializable {
    public RouteComparator() {
    }

    @Override
    public int compare(Object first, Object second) {
        RouteElement routeElement = (RouteElement) first;
        RouteElement routeElement2 = (RouteElement) second;
        // Subtracting indices can overflow if they span more than the int range.
        int startIndex = routeElement.getStartIndex() - routeElement2.getStartIndex();
        if (startIndex == 0) {
            startIndex = routeElement.getEndIndex() - routeElement2.getEndIndex();
        }
        return startIndex == 0 ? routeElement.getElementType().ordinal() - routeElement2.getElementType().ordinal() : startIndex;
    }
}
