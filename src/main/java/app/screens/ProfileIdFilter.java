/*
 * Matches a route task when its description equals the alternative-route UUID the route decision
 * screen holds at the moment each test runs.
 */
package app.screens;

import app.core.value.RouteTask;
import app.data.Predicate;

public final class ProfileIdFilter implements Predicate<RouteTask> {

    private final RouteDecisionScreenController screen;

    public ProfileIdFilter(RouteDecisionScreenController screen) {
        this.screen = screen;
    }

    @Override
    public boolean test(RouteTask route) {
        return route.getDescription().equals(screen.alternativeRouteUuid);
    }
}
