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
        // An empty result sets failure code 1. Otherwise only the first location is applied.
        // finishSearch runs in both cases.
        if (NavUtils.isEmpty(params)) {
            plan.searchFailed = true;
            plan.failureCode = 1;
        } else {
            plan.applyLocation((Location2) params.get(0));
        }
        plan.finishSearch();
    }

    public RoutePlanResultListener(ItineraryImpl var1) {
        super();
        this.plan = var1;
    }
}
