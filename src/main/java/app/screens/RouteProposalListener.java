package app.screens;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.value.Route;
import app.core.value.TripProposal;
import app.data.Predicate;
import d.a.a.q0.functional.Lists;
import app.map.defaultmap.RouteMapController;
import app.map.defaultmap.RouteStyle;
import app.map.v2.MapLayerController;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import support.text.StringBuilders;

import java.util.List;

/**
 * Handles route proposals for the avoid-road-block screen.
 */
public final class RouteProposalListener implements RoutePlanningTask.RouteStatusListener {
    public final NorteFenBlockScreen screen;

    @Override
    public final void onStatusChange(TripProposal tripProposal) {
        NorteFenBlockScreen screen = this.screen;
        if (DebugFlags.DEBUG) {
            String message = "onTripProposal:" + tripProposal;
        }
        // Incomplete updates without a proposal are ignored, so the planning timeout keeps
        // running.
        if (tripProposal.isComplete() || tripProposal.hasProposal()) {
            screen.planningTimeout.cancel();
            screen.routes.clear();
            List routes = screen.routes;
            List proposedRoutes = tripProposal.routes;
            ProposalRouteFunction function = ProposalRouteFunction.INSTANCE;
            List mappedRoutes = Lists.transform(proposedRoutes, function);
            Predicate predicate = ProposalRoutePredicate.INSTANCE;
            routes.addAll(Lists.filter(mappedRoutes, predicate.not()));
            screen.originalRoute = screen.routeTask.getRoute();
            screen.proposalReceived = true;
            // The same filtered list is built again to compare with what was stored in
            // screen.routes.
            List validRoutes = Lists.filter(Lists.transform(tripProposal.routes, function), predicate.not());
            if (validRoutes.size() != screen.routes.size()) {
                screen.handleMissingRoutes();
            }
            if (!validRoutes.isEmpty()) {
                RouteMapController mapController = screen.routeMapController;
                for (int i = 0; i < validRoutes.size(); i++) {
                    Route route = (Route) validRoutes.get(i);
                    // The screen holds at most two proposed routes; a third one throws.
                    if (i < 0 || i >= 2) {
                        throw new IllegalStateException(StringBuilders.concat("Invalid route index: ", i));
                    }
                    screen.setProposedRoute(i, route);
                    // The first route is drawn with the SLOWER style and the second with SLOWEST.
                    mapController.showRoute(route, i == 0 ? RouteStyle.Variant.SLOWER : RouteStyle.Variant.SLOWEST);
                    ((MapLayerController) mapController.layerProvider.getLayer()).setRouteVisible(route, true);
                }
                screen.refreshRouteViews();
                screen.refreshSummary();
                if (screen.autoAccept) {
                    screen.acceptProposal();
                }
            } else {
                // Planning is finished only when the proposal is complete; missing routes are
                // handled either way.
                if (tripProposal.isComplete()) {
                    screen.handlePlanningFinished();
                }
                screen.handleMissingRoutes();
            }
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.AVOID_ROAD_BLOCK_PLANNING_COMPLETE);
            }
        }
    }

    public RouteProposalListener(NorteFenBlockScreen screen) {
        this.screen = screen;
    }
}
