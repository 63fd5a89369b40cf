package app.route.plan;

import app.core.Location2;
import app.route.manager.LocationInfoManager;
import app.screen.NavUtils;

import java.util.List;
import java.util.Objects;

public final class RoutePlanResultListener implements LocationInfoManager.TrackListener {
    public final ItineraryImpl plan;

    @Override
    public final void onLocations(List params) {
        ItineraryImpl plan = this.plan;
        Objects.requireNonNull(plan);
        // An empty result finishes the plan with reason 1. Otherwise only the first location is
        // applied as the departure. Listeners are told in both cases.
        if (NavUtils.isEmptyCollection(params)) {
            plan.finished = true;
            plan.finishReason = 1;
        } else {
            plan.applyDeparture((Location2) params.get(0));
        }
        plan.notifyListeners();
    }

    public RoutePlanResultListener(ItineraryImpl plan) {
        super();
        this.plan = plan;
    }
}
