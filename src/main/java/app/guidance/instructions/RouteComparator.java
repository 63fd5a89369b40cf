/*
 * Orders route elements by start index, then end index, then element type ordinal, so a span [5,9]
 * sorts before [5,12] and equal spans fall back to type order.
 */
package app.guidance.instructions;

import app.core.value.RouteElement;

import java.io.Serializable;
import java.util.Comparator;

public final class RouteComparator implements Comparator, Serializable {
    public RouteComparator() {
    }

    @Override
    public int compare(Object first, Object second) {
        RouteElement firstElement = (RouteElement) first;
        RouteElement secondElement = (RouteElement) second;
        int startIndex = firstElement.getStartIndex() - secondElement.getStartIndex();
        if (startIndex == 0) {
            startIndex = firstElement.getEndIndex() - secondElement.getEndIndex();
        }
        return startIndex == 0 ? firstElement.getElementType().ordinal() - secondElement.getElementType().ordinal() : startIndex;
    }
}
