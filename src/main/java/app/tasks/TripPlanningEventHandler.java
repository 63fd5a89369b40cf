/*
 * Turns trip-planning results into listener events on a ProposedRoutePlanner, choosing listeners
 * by the trip's name. A started result sends TripPlannedEvent to the modify listeners. A finished
 * result with SUCCESS sends TripPlanningCompleteEvent to that same set. A finished result with
 * NO_ROUTE_FOUND maps the planning action to a numeric failure reason and sends RouteFailureEvent
 * to the route-options listeners. Any other status or result code produces no events, and the call
 * always returns Unit.
 */
package app.tasks;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.ListenerSet;
import app.core.value.PositionSample;
import app.core.value.RoutePlanner;
import app.route.manager.TripPlanningContract;
import app.route.manager.TripPlanningContract.TripPlanningResult;
import app.route.plan.TripPlan;

import java.util.EnumSet;
import java.util.Objects;

public final class TripPlanningEventHandler implements kotlin.jvm.functions.Function1<TripPlanningResult, kotlin.Unit> {
   public final ProposedRoutePlanner receiver;

   @Override
   public kotlin.Unit invoke(TripPlanningResult event) {
      // A null event throws here, before anything is read.
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "p1");
      ProposedRoutePlanner planner = this.receiver;
      int flags = ProposedRoutePlanner.NO_FLAGS;
      Objects.requireNonNull(planner);
      TripPlan trip = event.trip;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(trip, "$this$originTag");
      // The trip name is the key used to look up listener sets in both tripPlanningEvents and
      // routeProposedEvents.
      String originTag = trip.getName();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(originTag, "(this as ClTrip).originTag");
      RoutePlanner.PlanningAction reason = event.reason;
      // isStarted is checked first, so a started result never reaches the FINISHED branches.
      if (event.isStarted()) {
         ListenerSet<RoutePlanningTask.RouteModifyListener> modifyListeners = planner.tripPlanningEvents.listenerSetFor(originTag);

         for (RoutePlanningTask.RouteModifyListener listener : modifyListeners) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(listener, "it");
            // Each listener gets its own event object, and all of them carry the same trip and
            // reason.
            planner.notifyListener(new ProposedRoutePlanner.TripPlannedEvent(listener, modifyListeners, trip, reason));
         }
      } else if (event.status == TripPlanningResult.ResultState.FINISHED) {
         TripPlanningResult.ResultCode code = event.resultCode;
         if (code == TripPlanningResult.ResultCode.NO_ROUTE_FOUND) {
            int initialValue = TripPlanningContract.INITIAL_VALUE;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reason, "tripPlanningReason");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(code, "code");
            if (code.ordinal() != 2) {
               throw new IllegalStateException("Unknown error code: " + code);
            }

            int failureReason;
            // FIND_ALTERNATIVES or AVOID_PART_OF_ROUTE gives 9, AVOID_BLOCKED_ROAD gives 10,
            // ADD_WAYPOINT gives 11, and every other reason gives 3. For example, a failed
            // ADD_WAYPOINT plan reports 11.
            if (reason != RoutePlanner.PlanningAction.FIND_ALTERNATIVES && reason != RoutePlanner.PlanningAction.AVOID_PART_OF_ROUTE) {
               if (reason == RoutePlanner.PlanningAction.AVOID_BLOCKED_ROAD) {
                  failureReason = 10;
               } else if (reason == RoutePlanner.PlanningAction.ADD_WAYPOINT) {
                  failureReason = 11;
               } else {
                  failureReason = 3;
               }
            } else {
               failureReason = 9;
            }

            // One empty EnumSet of road types is shared by every failure event sent in this call.
            EnumSet roadTypes = EnumSet.noneOf(PositionSample.RoadType.class);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(roadTypes, "EnumSet.noneOf(Road.RoadType::class.java)");
            // Failure events go to routeProposedEvents, whereas start and completion events go to
            // tripPlanningEvents.
            ListenerSet<RoutePlanningTask.RouteOptionsListener> optionsListeners = planner.routeProposedEvents.listenerSetFor(originTag);

            for (RoutePlanningTask.RouteOptionsListener listener : optionsListeners) {
               kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(listener, "it");
               planner.notifyListener(new ProposedRoutePlanner.RouteFailureEvent(listener, optionsListeners, failureReason, roadTypes));
            }
         } else if (code == TripPlanningResult.ResultCode.SUCCESS) {
            // The modify listeners are looked up again by trip name, as in the started branch.
            ListenerSet<RoutePlanningTask.RouteModifyListener> modifyListeners = planner.tripPlanningEvents.listenerSetFor(originTag);

            for (RoutePlanningTask.RouteModifyListener listener : modifyListeners) {
               kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(listener, "it");
               planner.notifyListener(new ProposedRoutePlanner.TripPlanningCompleteEvent(listener, modifyListeners, trip, reason));
            }
         }
      }

      return kotlin.Unit.INSTANCE;
   }

   public TripPlanningEventHandler(ProposedRoutePlanner planner) {
      this.receiver = planner;
   }
}
