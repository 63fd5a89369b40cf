/*
 * Applies a trip proposal reported by route planning to the alternative routes screen. Only a
 * complete proposal has any effect: it marks planning as done, closes the find-routes dialog and
 * replaces the screen's route list. An empty proposal list then shows the no-alternatives view and
 * stops. Otherwise the preferred route option is derived from the first proposal, and each route
 * that has a colour state is coloured and made visible on the map before the route buttons are
 * shown.
 */
package app.screens;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.value.RouteKey;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.core.value.TripProposal;
import d.a.a.q0.functional.Lists;
import app.mapview.MapViewComponent;
import app.map.v2.MapLayerController;
import app.map.defaultmap.SigDefaultMap;
import app.data.Mapper;
import app.data.Maybe;
import app.navigation.guidance.CostMode;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

import java.util.List;

public final class TripProposalListener implements RoutePlanningTask.RouteStatusListener {
    public final AlternativeRoutesScreen presenter;

    @Override
    public final void onStatusChange(TripProposal tripProposal) {
        AlternativeRoutesScreen alternativeRoutesScreen = this.presenter;
        if (DebugFlags.DEBUG_UI) {
            String message = "onTripProposal:" + tripProposal;
        }
        // Incomplete proposals fall through untouched, so the dialog stays open until planning
        // reports completion.
        if (tripProposal.isComplete()) {
            alternativeRoutesScreen.planningComplete = true;
            alternativeRoutesScreen.findRoutesDialog.cancel();
            // Clearing before the empty check means a complete proposal with no routes still wipes
            // any earlier route list.
            alternativeRoutesScreen.routes.clear();
            if (tripProposal.routeProposals.isEmpty()) {
                alternativeRoutesScreen.showNoAlternatives();
                return;
            }
            alternativeRoutesScreen.routes.addAll(Lists.map(tripProposal.routeProposals, ValueExtractor.EXTRACTOR));
            (alternativeRoutesScreen.preferredRouteOption = Maybe.of(tripProposal.routeProposals.isEmpty() ? null : tripProposal.routeProposals.get(0)).map((Mapper<RouteKey, RouteRequest.RouteOptions>) TrackFieldMapper.INSTANCE).map(RouteRequest.RouteOptions::getRouteType).map(NavTextUtils::getRouteTimeUnit)).map(UnitsButtonSideMapper.INSTANCE).map(new ButtonModeMapper(alternativeRoutesScreen))
                    .peek(new ToggleButtonListener(alternativeRoutesScreen));
            alternativeRoutesScreen.updateRouteButtons();
            SigDefaultMap sigDefaultMap = alternativeRoutesScreen.mapContext;
            MapViewComponent.MapViewHolder mapSession = sigDefaultMap.mapSession;
            List<RouteKey> list = tripProposal.routeProposals;
            // Routes beyond the length of ROUTE_STATES get no colour and no visibility; for
            // example, five proposals with three states colour and show only the first three.
            int min = Math.min(AlternativeRoutesScreen.ROUTE_STATES.length, list.size());
            for (int i = 0; i < min; i++) {
                RouteTask routeTask = list.get(i).route;
                sigDefaultMap.setRouteColors2(routeTask, AlternativeRoutesScreen.ROUTE_STATES[i]);
                ((MapLayerController) mapSession.getTrafficFlow()).setRouteVisibility3(routeTask, true);
            }
            alternativeRoutesScreen.setRouteButtonsVisible(true);
            // With speech recognition enabled, the controller is told how many routes can be
            // chosen by number.
            if (alternativeRoutesScreen.asrEnabled) {
                alternativeRoutesScreen.asrController.onNumberSpoken(alternativeRoutesScreen.routes.size());
            }
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.FIND_ALTERNATIVE_PLANNING_COMPLETE);
            }
        }
    }

    public TripProposalListener(AlternativeRoutesScreen alternativeRoutesScreen) {
        this.presenter = alternativeRoutesScreen;
    }
}
