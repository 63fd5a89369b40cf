/*
 * Waits for the default map and then builds a suggestion refresher from that map, the stored route
 * status and the screen's destination. It stores the refresher as the screen's refresh runnable,
 * replacing any earlier one, and posts it to the screen's handler.
 */
package app.search.screen;

import app.data.ValueConsumer;
import app.core.value.RouteStatus;
import app.map.defaultmap.SigDefaultMap;

public final class MapReadyListener implements ValueConsumer<SigDefaultMap> {
    public final SuggestionConfirmationScreen screen;
    public final RouteStatus routeStatus;

    @Override
    public final void accept(SigDefaultMap component) {
        SuggestionConfirmationScreen screen = this.screen;
        RouteStatus routeStatus = this.routeStatus;
        SuggestionConfirmationScreen.SuggestionRefresher refresher = screen.refreshRunnable =
                new SuggestionConfirmationScreen.SuggestionRefresher(component, routeStatus, screen.destination);
        screen.handler.post(refresher);
    }

    public MapReadyListener(SuggestionConfirmationScreen screen, RouteStatus routeStatus) {
        this.screen = screen;
        this.routeStatus = routeStatus;
    }
}
