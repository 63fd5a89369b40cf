/*
 * Extends WeatherFeedManager with one callback for route changes.
 */
package app.route.manager;

public interface RouteListenerBase extends WeatherFeedManager {
    void onRouteChanged();
}
