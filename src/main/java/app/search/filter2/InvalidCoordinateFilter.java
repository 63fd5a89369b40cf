/*
 * Removes, in place, each result in a ResultList whose position latitude is beyond 85 * 1000000 in
 * either direction; results without a position source or point are kept.
 */
package app.search.filter2;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.GeoPoint;
import app.core.Location2;
import app.core.result.PlaceResult;
import app.data.ValueConsumer;

/**
 * Filter for removing results with invalid coordinates.
 */
public final class InvalidCoordinateFilter implements ValueConsumer {
    @Override
    public void accept(Object o) {
        LocationSearchTask.ResultList searchAdapter = (LocationSearchTask.ResultList) o;
        // A latitude exactly at the bound, such as 85000000 or -85000000, is kept; only strictly
        // larger magnitudes are removed.
        int maxCoordinates = 85 * 1000000;

        int currentIndex = -1;
        while (++currentIndex < searchAdapter.getCount()) {
            PlaceResult result = searchAdapter.get(currentIndex);
            Location2 location = result.getPositionSource();
            if (location != null) {
                GeoPoint point = location.getPosition();
                if (point != null && ((point.getLatitude() > maxCoordinates) || (point.getLatitude() < -maxCoordinates))) {
                    // Saving currentIndex - 1 before the removal lets the loop's pre-increment
                    // revisit the slot that the next result shifts into.
                    int temp = currentIndex - 1;
                    searchAdapter.remove(currentIndex);
                    currentIndex = temp;
                }
            }
        }
    }
}
