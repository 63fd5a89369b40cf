package app.screens;

import app.data.ValueConsumer;
import app.core.value.RouteTask;

/**
 * Refreshes the shown route only for continuously replanned routes; other planning modes are
 * ignored.
 */
public final class ContinuousReplanningListener implements ValueConsumer {
    public final AlternativeRoutesScreen screen;

    @Override
    public final void accept(Object itineraryTemplate) {
        MapScreenController alternativeRoutesScreen = this.screen;
        RouteTask route = (RouteTask) itineraryTemplate;
        if (route.getPlanningMode() == RouteTask.PlanningMode.CONTINUOUS_REPLANNING) {
            // The false argument is passed to every update made here.
            alternativeRoutesScreen.routePresenter.updateRoute(route, false);
        }
    }

    public ContinuousReplanningListener(AlternativeRoutesScreen alternativeRoutesScreen) {
        this.screen = alternativeRoutesScreen;
    }
}
