package app.tasks;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.ListenerSet;
import app.core.value.Road;
import app.core.value.RoutePlanner;
import app.route.manager.TripPlanningContract;
import app.route.manager.TripPlanningContract.TripPlanningEvent;
import app.route.plan.TripPlan;

import java.util.EnumSet;
import java.util.Objects;

public final class TripPlanningEventHandler extends o0.v.c.j implements o0.v.b.l<TripPlanningEvent, o0.o> {
   @Override
   public o0.o g(TripPlanningEvent event) {
      o0.v.c.k.e(event, "p1");
      ProposedRoutePlanner planner = (ProposedRoutePlanner)this.t_2;
      int flags = ProposedRoutePlanner.NO_FLAGS;
      Objects.requireNonNull(planner);
      TripPlan trip = event.trip;
      o0.v.c.k.e(trip, "$this$originTag");
      String originTag = trip.getOriginTag();
      o0.v.c.k.d(originTag, "(this as ClTrip).originTag");
      RoutePlanner.PlanningAction reason = event.reason;
      // Listeners are chosen by the trip's origin tag, so only those registered for that tag are
      // told.
      if (event.isStarted()) {
         ListenerSet<RoutePlanningTask.RouteModifyListener> modifyListeners = planner.tripPlanningEvents.forTag(originTag);

         for (RoutePlanningTask.RouteModifyListener listener : modifyListeners) {
            o0.v.c.k.d(listener, "it");
            planner.notifyListener(new ProposedRoutePlanner.TripPlannedEvent(listener, modifyListeners, trip, reason));
         }
      } else if (event.status == TripPlanningEvent.ResultState.FINISHED) {
         TripPlanningEvent.ResultCode code = event.resultCode;
         if (code == TripPlanningEvent.ResultCode.NO_ROUTE_FOUND) {
            int initialValue = TripPlanningContract.INITIAL_VALUE;
            o0.v.c.k.e(reason, "tripPlanningReason");
            o0.v.c.k.e(code, "code");
            // NO_ROUTE_FOUND is expected to be at ordinal 2; if that constant moves, this throws
            // for every failure.
            if (code.ordinal() != 2) {
               throw new IllegalStateException("Unknown error code: " + code);
            }

            // The failure code depends on why planning ran. For example, ADD_WAYPOINT gives 11,
            // finding alternatives or avoiding part of the route gives 9, and any reason not
            // listed gives 3.
            int failureReason;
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

            // The failure always reports an empty set of road types.
            EnumSet roadTypes = EnumSet.noneOf(Road.RoadType.class);
            o0.v.c.k.d(roadTypes, "EnumSet.noneOf(Road.RoadType::class.java)");
            ListenerSet<RoutePlanningTask.RouteOptionsListener> optionsListeners = planner.routeProposedEvents.forTag(originTag);

            for (RoutePlanningTask.RouteOptionsListener listener : optionsListeners) {
               o0.v.c.k.d(listener, "it");
               planner.notifyListener(new ProposedRoutePlanner.RouteFailureEvent(listener, optionsListeners, failureReason, roadTypes));
            }
         } else if (code == TripPlanningEvent.ResultCode.SUCCESS) {
            ListenerSet<RoutePlanningTask.RouteModifyListener> modifyListeners = planner.tripPlanningEvents.forTag(originTag);

            for (RoutePlanningTask.RouteModifyListener listener : modifyListeners) {
               o0.v.c.k.d(listener, "it");
               planner.notifyListener(new ProposedRoutePlanner.TripPlanningCompleteEvent(listener, modifyListeners, trip, reason));
            }
         }
      }

      return o0.o.a;
   }

   public TripPlanningEventHandler(ProposedRoutePlanner planner) {
      super(1, planner, ProposedRoutePlanner.class, "onTripPlanningEvent",
              "onTripPlanningEvent(Lcom/obsatro/navui/sigtaskkit/managers/BaseRouteManager$TripPlanningEvent;)V", 0);
   }
}
