/*
 * One-shot answer to a route-elements request: on arrival it detaches itself from the position
 * task, resolves the SafetyCamera at the stored coordinate, and posts it with the listener as a
 * MapsController under the task's token.
 */
package app.tasks;

import app.core.GeoPoint;
import d.a.a.k.safety.SafetyCamera;
import app.lookup.request.callback.SafetyLocationListener;
import app.route.manager.RouteManagerInterface;
import app.safety.camera.SafetyLocation2;
import app.util.DebugFlags;

import java.util.List;

public class SafetyLocationCallback implements RouteManagerInterface.RouteElementsCallback {

    public final GeoPoint location;
    public final SafetyLocationListener listener;
    public final RouteListenerManager task;

    public SafetyLocationCallback(RouteListenerManager task, GeoPoint location, SafetyLocationListener listener) {
        this.task = task;
        this.location = location;
        this.listener = listener;
    }

    @Override
    public void onElements(List<SafetyLocation2> list) {
        // Make sure we release the callback
        task.positionTask.unregister(this);

        // When the task is already ready, nothing is looked up or posted, but the unregister above
        // has still happened.
        if (task.ready) {
            return;
        }

        // Look up the safety location at the coordinate
        SafetyCamera camera = task.positionTask.getSafetyCamera(location);
        if (camera == null && DebugFlags.DEBUG_SAFETY) {
            d.c.a.a.a.K("Failed to get SafetyLocation at coord: ").append(location).toString();
        }

        // Post the result to the listener
        task.settings.post(new MapsController(listener, camera), task);
    }
}
