/*
 * On each route list, rebuilds the route element manager's custom elements: it clears them, then
 * adds one SigDecisionPointRouteElement per maneuver in list order.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.RouteElementManagerImpl;

import app.core.value.Maneuver;
import app.route.elements.SigDecisionPointRouteElement;

import java.util.List;

/**
 * Replaces the alternative route elements with one element per decision point of the current
 * route.
 */
public final class RouteElementsListener implements RouteManagerInterface.RouteSegmentListener {
    public final RouteElementManagerImpl routeElementManager;

    public RouteElementsListener(final RouteElementManagerImpl routeElementManager) {
        this.routeElementManager = routeElementManager;
    }

    @Override
    public void onRouteList(final List<Maneuver> decisionPoints) {
        final RouteElementManagerImpl manager = routeElementManager;
        // Clearing and refilling happen under elementLock, so other code that holds the lock never
        // sees a half-built list; an empty list leaves no custom elements.
        synchronized (manager.elementLock) {
            manager.customElements.clear();
            for (Maneuver decisionPoint : decisionPoints) {
                manager.customElements.add(new SigDecisionPointRouteElement(decisionPoint));
            }
        }
        // The rebuild runs after the lock is released, once the custom elements are complete.
        manager.rebuildElementList();
    }
}
