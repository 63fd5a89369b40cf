package app.guidance.instructions;

import app.core.value.RouteTask;
import app.data.Maybe;
import app.tasks.TaskContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrafficRxSubscriber extends AlternativeRouteManager {
    public final m0.a.e0.a disposables = new m0.a.e0.a();
    public final Map<RouteTask, m0.a.e0.b> subscriptions = new HashMap<>();

    public TrafficRxSubscriber(TaskContext context, RouteTask task, AlternativeRouteProvider.Callback2 callback, AlternativeRouteProvider.Listener listener) {
        super(context, task, callback, listener);
    }

    @Override
    public void scheduleRefresh(long count, List<RouteTask> list) {

    }

    @Override
    public void addRoute(RouteTask route) {
        // The route-update subscription goes into the shared container and is disposed only by
        // clear.
        this.disposables.b(
                this.taskContext.observeRoute(route)
                        .z(SubjectValueFunction.INSTANCE)
                        .F(this::updateRoute, m0.a.h0.b.a.e, m0.a.h0.b.a.c, m0.a.h0.b.a.d_4)
        );

        // Each route's state subscription is kept per route so removeRoute can dispose just that
        // one; a repeated add replaces the map entry without disposing the earlier one.
        this.subscriptions.put(
                route,
                this.taskContext.observeRouteState(route)
                        .q(InvalidRouteFilter.INSTANCE)
                        .r()
                        .n(ValueExtractor.INSTANCE)
                        .p(this::removeRoute)
        );
        super.addRoute(route);
    }

    @Override
    public void clear() {
        // Subscriptions are disposed before super.clear so no callback reaches the parent after it
        // has been cleared.
        this.disposables.d();

        for (m0.a.e0.b disposable : this.subscriptions.values()) {
            disposable.i0();
        }
        this.subscriptions.clear();

        super.clear();
    }

    @Override
    public void removeRoute(RouteTask route) {
        // A route with no stored subscription gives an empty Maybe, so removal still reaches the
        // parent.
        Maybe.of(this.subscriptions.remove(route))
                .peek(m0.a.e0.b::i0);
        super.removeRoute(route);
    }

}
