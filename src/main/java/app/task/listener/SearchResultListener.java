package app.task.listener;

import app.core.GeoPoint;
import app.weather.forecast2.WeatherForecast;

import java.util.List;

/**
 * Listener interface for search result operations.
 * Base interface: BaseListener
 */
public interface SearchResultListener extends BaseListener {

    /** Search exception thrown (base) */
    abstract class SearchException extends Exception {
        /**
         * The class is abstract, so only subclasses can be thrown; the message is passed unchanged
         * to Exception.
         */
        public SearchException(String message) {
            super(message);
        }
    }

    /**
     * Per request: either results or an error arrives for the points handed to requestResults.
     */
    interface SearchCallbacks {
        void onResults(List<WeatherForecast> results);
        void onError(SearchException exception);
    }

    /** Request results */
    void requestResults(List<GeoPoint> points, SearchCallbacks callback);

    /** Cancel results request */
    void cancel();
}
