/*
 * Handles trip proposal updates while planning a route around a road block. An update that is
 * complete or carries proposals cancels the pending request. It then refills the screen's
 * alternative route list with the non-null routes extracted from the proposals and records the
 * current route. Up to two routes each get a button, a colour and traffic-flow visibility. With no
 * routes the screen shows the no-route message and, once the proposal is complete, returns home.
 */
package app.screens;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.value.RouteTask;
import app.core.value.TripProposal;
import app.data.IsNullPredicate;
import app.data.Predicate;
import d.a.a.q0.functional.Lists;
import app.map.defaultmap.MapColorSchemeController;
import app.map.defaultmap.SigDefaultMap;
import app.map.v2.MapLayerController;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import support.text.StringBuilders;

import java.util.List;

public final class RouteProposalListener implements RoutePlanningTask.RouteStatusListener {
    /**
     * Screen whose route list, buttons and map are updated by each proposal.
     */
    public final NorteFenBlockScreen screen;

    @Override
    public final void onStatusChange(TripProposal tripProposal) {
        NorteFenBlockScreen screen = this.screen;
        if (DebugFlags.DEBUG) {
            String message = "onTripProposal:" + tripProposal;
        }
        // Incomplete updates without a proposal are ignored, so the progress dialog stays
        // shown.
        if (tripProposal.isComplete() || !tripProposal.routeProposals.isEmpty()) {
            screen.pendingRequest.cancel();
            // Cleared before refilling, so the list holds only the latest proposal's routes, never
            // a mix.
            screen.alternativeRoutes.clear();
            List routes = screen.alternativeRoutes;
            List proposedRoutes = tripProposal.routeProposals;
            ValueExtractor function = ValueExtractor.EXTRACTOR;
            // ValueExtractor maps each proposal to a route; null results are dropped by the
            // negated IsNullPredicate.
            List mappedRoutes = Lists.map(proposedRoutes, function);
            Predicate predicate = IsNullPredicate.INSTANCE;
            routes.addAll(Lists.filter(mappedRoutes, predicate.not()));
            screen.currentRoute = screen.currentRouteTask.getRouteData();
            screen.screenActive = true;
            // The same filtered list is built again to compare with what was stored in
            // screen.alternativeRoutes.
            List validRoutes = Lists.filter(Lists.map(tripProposal.routeProposals, function), predicate.not());
            if (validRoutes.size() != screen.alternativeRoutes.size()) {
                screen.showNoRouteMessage();
            }
            if (!validRoutes.isEmpty()) {
                SigDefaultMap mapController = screen.mapContext;
                for (int i = 0; i < validRoutes.size(); i++) {
                    RouteTask route = (RouteTask) validRoutes.get(i);
                    // There are only two route slots: a third valid route throws
                    // IllegalStateException before its button is set.
                    if (i < 0 || i >= 2) {
                        throw new IllegalStateException(StringBuilders.concat("Invalid route index: ", i));
                    }
                    screen.setupButtonForRoute(i, route);
                    // The first route is coloured SLOWER and the second SLOWEST.
                    mapController.setRouteColors2(route, i == 0 ? MapColorSchemeController.RouteColorType.SLOWER : MapColorSchemeController.RouteColorType.SLOWEST);
                    ((MapLayerController) mapController.mapSession.getTrafficFlow()).setRouteVisibility3(route, true);
                }
                screen.showRouteButtons();
                // Alternatives are requested only after the buttons are shown, and only when
                // useAsr is on.
                if (screen.useAsr) {
                    screen.requestAlternatives();
                }
            } else {
                // The screen returns home only when the proposal is complete; the no-route message
                // is shown either way.
                if (tripProposal.isComplete()) {
                    screen.returnToHome();
                }
                screen.showNoRouteMessage();
            }
            // Recorded for every update that gets past the first check, including ones that end
            // with no route.
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.AVOID_ROAD_BLOCK_PLANNING_COMPLETE);
            }
        }
    }

    public RouteProposalListener(NorteFenBlockScreen screen) {
        this.screen = screen;
    }
}
