package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

import app.data.ValueConsumer;
import app.route.plan.PlanState;

import java.util.Objects;

/**
 * The plan state is reset and deleted through the trip manager, and the route manager is told of
 * the removed plan under the trip's name afterwards.
 */
public final class RouteUpdateConsumer implements ValueConsumer {
    public final ClRouteManagerImpl manager;

    @Override
    public final void accept(Object planRequests) {
        ClRouteManagerImpl delegate = this.manager;
        PlanState state = (PlanState) planRequests;
        Objects.requireNonNull(delegate);
        state.reset();
        delegate.tripManager.deleteRoutePlan(state);

        delegate.onRoutePlanReceived(state.getTrip().getName(), state);
    }

    public RouteUpdateConsumer(ClRouteManagerImpl manager) {
        this.manager = manager;
    }
}
