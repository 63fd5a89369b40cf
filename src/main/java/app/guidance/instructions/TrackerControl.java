/*
 * Lifecycle calls and route offset updates shared by tracker types such as RouteBuffer.
 */
package app.guidance.instructions;

public interface TrackerControl {
    void clear();

    void activate();

    void onRouteOffsetChanged(int i);

    void start();
}
