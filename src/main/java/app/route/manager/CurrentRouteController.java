/*
 * Specializes the route session for the current route by choosing concrete traffic,
 * alternative-route and instruction parts in its create overrides, and by keeping a
 * RouteRequestTask next to them. Index changes, clearing and enabling go to the superclass parts
 * first and then to that task. Element reads come from the task's list under the task's lock.
 * setEnabled starts the route buffer only when caching is requested, but it resets the traffic
 * base and starts the alternative provider and the request task on every call.
 */
package app.route.manager;

import app.core.value.RouteTask;
import app.tasks.TaskContext;
import app.safety.camera.SafetyLocation2;
import app.task.listener.TripListener;
import app.guidance.instructions.AlternativeRouteProvider;
import app.guidance.instructions.Hint;
import app.guidance.instructions.MapRegionPage;
import app.guidance.instructions.RouteBuffer;
import app.guidance.instructions.RouteInstructionManager;
import app.guidance.instructions.RouteSegmentMonitor;
import app.guidance.instructions.RouteTrafficBase;
import app.guidance.instructions.Tag;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import java.util.List;

public class CurrentRouteController extends RouteSessionBase {
    /**
     * Built once in the constructor and used by setIndex, clear, setEnabled and getElements.
     */
    public final RouteRequestTask routeState;

    public CurrentRouteController(
            final TaskContext context, RouteTask preferencesSource,
            final Tag tagManager, CurrentRouteTask.MessageListener messageListener,
            final Hint hintWrapper,
            final RouteTrafficBase.TrafficContext current, final RouteTrafficBase.ListenerHost trafficSource,
            final RouteTrafficBase.NavigationContext plan,
            final AlternativeRouteProvider.Callback idBuffer, final AlternativeRouteProvider.Listener routeId,
            final RouteManagerBase.ManagerRegistration component) {
        super(context, preferencesSource, tagManager, messageListener, hintWrapper, current, trafficSource, plan, idBuffer, routeId);

        // The TripListener is looked up from the registration with the same context before the
        // task that needs it is built.
        TripListener routeIdSource = component.getInternal(context, TripListener.class);
        // routeTask is set by the superclass constructor, so this line must stay after super().
        routeState = new RouteRequestTask(routeTask, routeIdSource, plan);
    }

    @Override public void setIndex(int i) {
        super.setIndex(i);

        // pendingIndex is written only when it differs, so repeating the same index leaves the
        // task's field untouched.
        if (routeState.pendingIndex != i) {
            routeState.pendingIndex = i;
        }
    }

    @Override public void clear() {
        // Superclass state is cleared before the task's own state.
        super.clear();
        routeState.clear();
    }

    @Override public List<SafetyLocation2> getElements() {
        // Holding the task's lock orders this read with writes to items made under the same lock.
        synchronized (routeState.lock) {
            return routeState.items;
        }
    }

    @Override public void setEnabled(boolean cacheEnabled) {
        // Example: setEnabled(false) skips routeBuffer.start() but still resets traffic and starts
        // the other two parts.
        if (cacheEnabled) {
            routeBuffer.start();
        }

        trafficBase.onReset();
        alternativeProvider.start();
        routeState.start();
    }

    @Override public AlternativeRouteProvider createRouteSource(
            final TaskContext context,
            final RouteTask preferencesSource,
            final AlternativeRouteProvider.Callback cacheSource,
            final AlternativeRouteProvider.Listener routeListener) {
        // Supplies MapRegionPage as this session's alternative-route provider.
        return new MapRegionPage(context, preferencesSource, cacheSource, routeListener);
    }

    @Override public RouteBuffer createRouteDelegate(
            final TaskContext context,
            final RouteTask preferencesSource,
            final RouteTrafficBase cacheSource,
            final AlternativeRouteProvider alternativeSource,
            final Tag tagManager,
            final CurrentRouteTask.MessageListener messageListener,
            final Hint hintWrapper) {
        return new RouteInstructionManager(context, preferencesSource, cacheSource, tagManager, messageListener, hintWrapper);
    }

    @Override public RouteTrafficBase createRouteCache(
            TaskContext context, RouteTask preferencesSource, RouteTrafficBase.TrafficContext cacheSource,
            RouteTrafficBase.ListenerHost listenerSource, RouteTrafficBase.NavigationContext plan) {
        // Supplies RouteSegmentMonitor as this session's traffic part.
        return new RouteSegmentMonitor(context, preferencesSource, cacheSource, listenerSource);
    }
}
