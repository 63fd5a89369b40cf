/*
 * Observable source that looks up one planned route's state in the route manager's state map when
 * subscribed. If the state is found, it emits it wrapped with the route key; it completes in every
 * case, so a missing entry gives an empty stream.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

import app.core.value.RouteTask;
import app.route.plan.PlannedRoute;

import io.reactivex.internal.operators.observable.ObservableCreate;

public final class ActiveRouteSubscriber implements io.reactivex.ObservableOnSubscribe {

    public final ClRouteManagerImpl manager;
    public final PlannedRoute routeKey;

    public ActiveRouteSubscriber(ClRouteManagerImpl manager,
                                 PlannedRoute routeKey) {
        this.manager = manager;
        this.routeKey = routeKey;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        ClRouteManagerImpl clRouteManagerImpl = manager;
        PlannedRoute routeKey = this.routeKey;

        // The map is read on each subscribe rather than at construction, so each subscriber sees
        // the map's contents at that moment.
        RouteTask.RouteTaskState routeTaskState = clRouteManagerImpl.routeStateMap.get(routeKey);

        if (routeTaskState != null) {
            RouteSegmentHolder routeSegmentHolder = new RouteSegmentHolder(routeKey, routeTaskState);
            emitter.onNext(routeSegmentHolder);
        }
        emitter.onComplete();
    }
}
