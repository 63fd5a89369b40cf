/*
 * Routing component that loads a WeatherForecast for a GeoPoint and delivers it to a
 * ResultCallback.
 */
package app.route.manager;

import app.core.GeoPoint;
import app.weather.forecast2.WeatherForecast;
import app.util.ResultCallback;

public interface WeatherFeedManager extends RoutingComponent {
    void loadProposals(GeoPoint geoPoint, ResultCallback<WeatherForecast> resultCallback);
}
