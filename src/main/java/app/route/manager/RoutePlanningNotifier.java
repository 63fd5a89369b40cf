/*
 * Fans proposed routes out to the navigation manager's listeners along one of two paths, chosen by
 * request type. An ordinary proposal publishes a ROUTE_PROPOSED event on the planningEvents
 * subject, then passes the route and its resolved avoided road types to each route-proposed
 * listener. A faster alternative is compared with the current route and reaches each
 * alternative-route listener as a FASTER update carrying the travel time difference.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.core.value.RoutePlanner;
import app.core.value.RouteTask;
import app.route.plan.PlannedRoute;
import app.route.plan.RouteSummary;
import app.route.plan.TripPlan;
import app.util.DebugFlags;

import java.util.EnumSet;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

public final class RoutePlanningNotifier implements Consumer {
    public final NavigationManagerImpl manager;

    public RoutePlanningNotifier(NavigationManagerImpl navigationManagerImpl) {
        this.manager = navigationManagerImpl;
    }

    @Override
    public final void accept(Object obj) {
        NavigationManagerImpl navigationManagerImpl = this.manager;
        PlannedRoute plannedRoute = (PlannedRoute) obj;
        RouteManagerBase.ManagerRegistration managerRegistration = NavigationManagerImpl.MANAGER_DESCRIPTOR;
        // Type ordinal 4 marks a faster alternative to the current route.
        if (plannedRoute.getRequestType().ordinal() != 4) {
            TripPlan tripPlan = plannedRoute.getPlan().getTrip();
            // A missing planning action is tolerated: the event falls back to PLAN below.
            RoutePlanner.PlanningAction planningReason = navigationManagerImpl.routePlanningService.getRequestState();
            if (planningReason == null && DebugFlags.LOG_ERRORS) {
                String message = "onRouteProposed(route) tripPlanningReason cannot be null for Trip: " + tripPlan;
            }
            PublishSubject<RoutePlanner.PlanningEvent> bVar = navigationManagerImpl.planningEvents;
            RoutePlanner.PlanningAction action = planningReason == null ? RoutePlanner.PlanningAction.PLAN : planningReason;
            bVar.onNext(new RoutePlanner.PlanningEvent(RoutePlanner.PlanningEvent.PlanningStatus.ROUTE_PROPOSED, tripPlan, action));
            // The avoided road types are resolved from the plan's options and the route's
            // guidance, and every listener receives the same set.
            EnumSet failedCriteria = TripPlanningContract.RouteOptionResolver.INSTANCE.resolveAvoidedRoadTypes(plannedRoute.getPlan().getOptions(), plannedRoute.getGuidance());
            if (DebugFlags.LOG_INFO) {
                String message = "notifyRoutePlanningRouteProposedListeners(route, failedCriteria) " + plannedRoute + ", " + failedCriteria;
            }
            // Listeners are called only after the event has been emitted on planningEvents.
            for (NavigationManager.RouteAlertListener routeAlertListener : navigationManagerImpl.routeProposedListeners) {
                routeAlertListener.onAlert(plannedRoute, failedCriteria);
            }
        } else {
            RouteTask currentRoute = navigationManagerImpl.getCurrentRoute();
            // Without a current route there is nothing to compare, so the alternative is dropped
            // with no notification.
            if (currentRoute != null) {
                // The difference is the current travel time minus the proposed one, so a faster
                // route gives a positive value. For example, 1800 current and 1500 proposed gives
                // 300. Both guidance objects must be RouteSummary.
                int travelTime = ((RouteSummary) currentRoute.getGuidance()).travelTime - ((RouteSummary) plannedRoute.getGuidance()).travelTime;
                if (DebugFlags.LOG_INFO) {
                    String message = "notifyRoutePlanningAlternativeRouteProposedListeners(route, proposalType, difference) "
                            + plannedRoute + ", " + travelTime;
                }
                for (NavigationManager.RouteUpdateListener routeUpdateListener : navigationManagerImpl.alternativeRouteListeners) {
                    routeUpdateListener.onRouteUpdated(plannedRoute, NavigationManager.RouteUpdateListener.UpdateKind.FASTER, travelTime);
                }
            }
        }
    }
}
