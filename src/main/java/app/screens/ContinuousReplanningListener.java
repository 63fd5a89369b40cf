/*
 * Acts as a value consumer bound to one AlternativeRoutesScreen, and changes route visibility
 * through that screen's map context.
 */
package app.screens;

import app.data.ValueConsumer;
import app.core.value.RouteTask;

/**
 * Hides continuously replanned routes on the map; routes planned for other reasons are
 * ignored.
 */
public final class ContinuousReplanningListener implements ValueConsumer {
    public final AlternativeRoutesScreen screen;

    @Override
    public final void accept(Object itineraryTemplate) {
        MapScreenController alternativeRoutesScreen = this.screen;
        // The cast assumes every consumed value is a RouteTask; any other type throws
        // ClassCastException.
        RouteTask route = (RouteTask) itineraryTemplate;
        if (route.getReplanReason() == RouteTask.ReplanReason.CONTINUOUS_REPLANNING) {
            alternativeRoutesScreen.mapContext.setRouteVisibility2(route, false);
        }
    }

    public ContinuousReplanningListener(AlternativeRoutesScreen alternativeRoutesScreen) {
        this.screen = alternativeRoutesScreen;
    }
}
