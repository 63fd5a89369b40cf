/*
 * Supplies the concrete parts of a route session. Every constructor argument goes unchanged to
 * RouteSessionBase. The overrides create a traffic subscriber as the alternative-route source, a
 * guidance instruction manager as the route delegate, and a segment monitor as the route cache.
 * createRouteDelegate takes a cache and a source of the types the other two methods return. The
 * session's elements are the cache's speed segments.
 */
package app.route.manager;

import app.core.value.RouteTask;
import app.guidance.instructions.AlternativeRouteProvider;
import app.guidance.instructions.GuidanceInstructionManager;
import app.guidance.instructions.GuidanceSegmentMonitor;
import app.guidance.instructions.Hint;
import app.guidance.instructions.RouteBuffer;
import app.guidance.instructions.RouteTrafficBase;
import app.guidance.instructions.Tag;
import app.guidance.instructions.TrafficRxSubscriber;
import app.safety.camera.SafetyLocation2;
import app.tasks.TaskContext;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import java.util.ArrayList;
import java.util.List;

public class RouteComponentFactory extends RouteSessionBase {
    public RouteComponentFactory(TaskContext kit, RouteTask route, Tag routeSession,
                                    CurrentRouteTask.MessageListener messageListener,
                                    Hint routeOptions, RouteTrafficBase.TrafficContext trafficContext,
                                    RouteTrafficBase.ListenerHost trafficFeed,
                                    RouteTrafficBase.NavigationContext navigationContext,
                                    AlternativeRouteProvider.Callback alternativeRoutesCallback,
                                    AlternativeRouteProvider.Listener alternativeRouteListener) {
        super(kit, route, routeSession, messageListener, routeOptions,
                trafficContext, trafficFeed, navigationContext,
                alternativeRoutesCallback, alternativeRouteListener);
    }

    @Override
    public List<SafetyLocation2> getElements() {
        // The list is copied while the cache's lock is held, so callers get a snapshot to iterate
        // without the lock while the cache keeps changing its own list.
        RouteTrafficBase routeCache = this.trafficBase;
        synchronized (routeCache.lock) {
            return new ArrayList<>(routeCache.speedSegments);
        }
    }

    @Override
    public AlternativeRouteProvider createRouteSource(TaskContext kit, RouteTask route,
            AlternativeRouteProvider.Callback callback,
            AlternativeRouteProvider.Listener listener) {
        // The subscriber gets only the kit, route and the two alternative-route callbacks; the
        // traffic and navigation contexts go to the cache instead.
        return new TrafficRxSubscriber(kit, route, callback, listener);
    }

    @Override
    public RouteBuffer createRouteDelegate(TaskContext kit, RouteTask route,
            RouteTrafficBase cache, AlternativeRouteProvider source,
            Tag sessionTag,
            CurrentRouteTask.MessageListener messageListener,
            Hint routeOptions) {
        // All seven arguments pass straight through, and the manager is returned as its
        // RouteBuffer type.
        return new GuidanceInstructionManager(kit, route, cache, source, sessionTag,
                                              messageListener, routeOptions);
    }

    @Override
    public RouteTrafficBase createRouteCache(TaskContext kit, RouteTask route,
            RouteTrafficBase.TrafficContext trafficContext, RouteTrafficBase.ListenerHost trafficFeed,
            RouteTrafficBase.NavigationContext navigationContext) {
        // The kit and route are not passed on; the monitor is built from the traffic context, feed
        // and navigation context alone.
        return new GuidanceSegmentMonitor(trafficContext, trafficFeed, navigationContext);
    }
}
