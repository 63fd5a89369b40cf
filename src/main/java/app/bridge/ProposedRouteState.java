/*
 * State holding the first route proposal from planning for the given origin tag; it is empty until
 * the planning task calls back.
 */
package app.bridge;

import com.obsatro.navui.taskkit.route.ProposedRoutePlanningTask;

import app.core.value.RoutePlanner;
import app.core.value.RouteTask;
import app.data.Maybe;
import app.model.StateHolder;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ProposedRouteState extends StateHolder<Maybe<RouteTask>> {

    public final String originTag;

    public ProposedRouteState(String originTag, ProposedRoutePlanningTask proposedRouteTask) {
        super(Maybe.NOTHING);
        this.originTag = originTag;

        // A null planner or a null proposal list leaves route null, and Kotlin's firstOrNull also
        // gives null for an empty list, so all three cases publish Maybe.of(null).
        ProposedRoutePlanningTask.ProposedRouteListener listener = new ProposedRoutePlanningTask.ProposedRouteListener() {
            @Override
            public void onProposedRoute(final RoutePlanner planner) {
                RouteTask route = null;

                if (planner != null) {
                    final List<? extends RouteTask> proposals = planner.getRouteProposals();
                    if (proposals != null) {
                        route = CollectionsKt.firstOrNull(proposals);
                    }
                }
                setValue(Maybe.of(route));
            }
        };
        disposables.add(() -> proposedRouteTask.planRouteAsync(this.originTag, listener));

        // Planning starts last, after the listener exists and the holder is fully built, so any
        // callback from planRoute finds the holder ready for setValue.
        proposedRouteTask.planRoute(originTag, listener);
    }
}
