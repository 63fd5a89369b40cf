package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

import app.data.ValueConsumer;
import app.route.plan.PlanState;

import java.util.Objects;

/**
 * The plan state is refreshed before the trip manager sees it, and the manager is told of the new
 * plan under the trip's name afterwards.
 */
public final class RouteUpdateConsumer implements ValueConsumer {
    public final ClRouteManagerImpl manager;

    @Override
    public final void accept(Object planRequests) {
        ClRouteManagerImpl delegate = this.manager;
        PlanState state = (PlanState) planRequests;
        Objects.requireNonNull(delegate);
        state.refresh();
        delegate.tripManager.update(state);

        delegate.onRoutePlanReceived(state.getTrip().getTripName(), state);
    }

    public RouteUpdateConsumer(ClRouteManagerImpl manager) {
        this.manager = manager;
    }
}
