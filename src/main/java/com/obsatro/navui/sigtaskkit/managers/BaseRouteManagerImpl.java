/*
 * Base for route managers that turns trip events into typed callbacks and answers questions about
 * leg and stop status. dispatchTripEvent takes the trip's name as a tag and switches on the event
 * type's ordinal. It reads the values it needs from the event payload by string key, casts them
 * and calls one of the abstract hooks that subclasses implement. A missing key or an unknown
 * ordinal throws IllegalArgumentException. The isLeg and isStop methods turn the states from
 * getLegStyle and getStopStatus into booleans, and TripPlanningContext bundles a trip with its
 * planning mode and reason for logging.
 */
package com.obsatro.navui.sigtaskkit.managers;

import app.core.value.RoutePlanner;
import app.core.value.RouteTask;
import app.route.plan.PlannedRoute;
import app.route.plan.PlanState;
import app.route.plan.TripPlan;
import app.route.manager.TripPlanningContract;
import app.route.manager.RoutingComponent;
import app.route.manager.RouteManagerBase;
import app.route.manager.NavigationManager;
import app.tasks.TaskContext;
import app.route.TripManager;

import app.support.Log2;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseRouteManagerImpl extends RouteManagerBase implements TripPlanningContract {

    /**
     * The Kotlin null checks run after the super call, so a null argument is rejected with an
     * exception only after the base constructor has already received it.
     */
    public BaseRouteManagerImpl(TaskContext context, RoutingComponent.ComponentStateListener observer) {
        super(context, observer);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(observer, "observer");
    }

    /**
     * Immutable holder whose three parts are all required to be non-null.
     */
    public static final class TripPlanningContext {

        public final TripPlan trip;
        public final TripPlanningMode planningRequest;
        public final RoutePlanner.PlanningAction tripPlanningReason;

        public TripPlanningContext(TripPlan trip, TripPlanningMode planningRequest, RoutePlanner.PlanningAction tripPlanningReason) {
            Intrinsics.checkNotNullParameter(trip, "trip");
            Intrinsics.checkNotNullParameter(planningRequest, "planningRequest");
            Intrinsics.checkNotNullParameter(tripPlanningReason, "tripPlanningReason");
            this.trip = trip;
            this.planningRequest = planningRequest;
            this.tripPlanningReason = tripPlanningReason;
        }

        @Override
        public String toString() {
            // Appends the trip id, planning request and reason, each after its label, to the
            // builder returned by Log2.newBuilder.
            StringBuilder outputText = Log2.newBuilder("Trip: ");
            outputText.append(trip.getTripId());
            outputText.append(", planningRequest: ");
            outputText.append(planningRequest);
            outputText.append(", tripPlanningReason: ");
            outputText.append(tripPlanningReason);
            return outputText.toString();
        }
    }

    /**
     * Called by dispatchTripEvent after onRoutePlanned, for a planned route whose replan reason is
     * CONTINUOUS_REPLANNING.
     */
    public abstract void onContinuousReplanning(String tag, PlannedRoute route);

    /**
     * Receives the result code mapped from the payload's PlanningOutcome ordinal.
     */
    public abstract void onPlanningResult(String tag, TripPlan trip, TripPlanningContract.TripPlanningResult.ResultCode resultCode);

    /**
     * Called for event ordinal 10 with the route from the payload.
     */
    public abstract void onRouteCancelled(String tag, PlannedRoute route);

    /**
     * Every hook gets trip.getName() as its tag. Each case returns as soon as its hook has run, so
     * at most one branch acts per event.
     */
    public void dispatchTripEvent(TripManager.TripEvent tripEvent) {
        Intrinsics.checkNotNullParameter(tripEvent, "tripEvent");
        TripPlan trip = tripEvent.trip;
        Intrinsics.checkNotNullExpressionValue(trip, "tripEvent.trip");
        String tag = trip.getName();
        Intrinsics.checkNotNullExpressionValue(tag, "trip.originTag");
        TripManager.TripEventPayload payload;
        // Dispatch relies on the declaration order of the event type enum, so reordering its
        // constants sends events to different hooks.
        switch (tripEvent.type.ordinal()) {
            case 0:
                onTripCreated(tag, trip);
                return;
            case 1:
                payload = tripEvent.payload;
                // Every case that reads the payload requires it to be non-null, and checkNotNull
                // throws otherwise.
                Intrinsics.checkNotNull(payload);
                if (payload.values.containsKey("start_planning_reason")) {
                    Object replanReason = tripEvent.payload.getMetadata("start_planning_reason");
                    // The value stored under start_planning_reason must be a
                    // RouteTask.ReplanReason, or the cast throws ClassCastException.
                    onTripPlanningStarted2(tag, trip, (RouteTask.ReplanReason) replanReason);
                    return;
                }
                throw new IllegalArgumentException("Trip Metadata does not contain START_PLANNING_REASON key.");
            case 2:
                payload = tripEvent.payload;
                Intrinsics.checkNotNull(payload);
                if (payload.values.containsKey("route")) {
                    PlannedRoute route = (PlannedRoute) tripEvent.payload.getMetadata("route");
                    // onRoutePlanned runs first for every planned route, and then exactly one of
                    // onContinuousReplanning or onRouteReady runs.
                    onRoutePlanned(tag, route);
                    if (route.getReplanReason() == RouteTask.ReplanReason.CONTINUOUS_REPLANNING) {
                        onContinuousReplanning(tag, route);
                        return;
                    } else {
                        onRouteReady(tag, route);
                        return;
                    }
                }
                throw new IllegalArgumentException("Trip Metadata does not contain ROUTE key.");
            case 3:
                onTripPlanningFinished(tag, trip);
                return;
            case 4:
                payload = tripEvent.payload;
                Intrinsics.checkNotNull(payload);
                if (payload.values.containsKey("planning_result_code")) {
                    Object outcome = tripEvent.payload.getMetadata("planning_result_code");
                    TripManager.PlanningOutcome tripResultCode = (TripManager.PlanningOutcome) outcome;
                    Intrinsics.checkNotNullParameter(tripResultCode, "tripResultCode");
                    int ordinal = tripResultCode.ordinal();
                    // Worked mapping: ordinal 1 gives SUCCESS, ordinal 2 gives NO_ROUTE_FOUND, and
                    // any other ordinal, such as 0 or 3, gives UNDETERMINED.
                    onPlanningResult(tag, trip, ordinal != 1 ? ordinal != 2 ? TripPlanningContract.TripPlanningResult.ResultCode.UNDETERMINED : TripPlanningContract.TripPlanningResult.ResultCode.NO_ROUTE_FOUND : TripPlanningContract.TripPlanningResult.ResultCode.SUCCESS);
                    return;
                }
                throw new IllegalArgumentException("Trip Metadata does not contain PLANNING_RESULT_CODE key.");
            case 5:
                payload = tripEvent.payload;
                Intrinsics.checkNotNull(payload);
                if (payload.values.containsKey("route_plan")) {
                    onRoutePlanReceived(tag, (PlanState) tripEvent.payload.getMetadata("route_plan"));
                    return;
                }
                throw new IllegalArgumentException("Trip Metadata does not contain ROUTE_PLAN key.");
            case 6:
                payload = tripEvent.payload;
                Intrinsics.checkNotNull(payload);
                if (payload.values.containsKey("route")) {
                    onRouteUpdated(tag, trip, (PlannedRoute) tripEvent.payload.getMetadata("route"));
                    return;
                }
                throw new IllegalArgumentException("Trip Metadata does not contain ROUTE key.");
            case 7:
                // Ordinal 7 is accepted and produces no callback.
                return;
            case 8:
                payload = tripEvent.payload;
                Intrinsics.checkNotNull(payload);
                // Both keys must be present. The offset is unboxed from Integer to int, so a null
                // stored value would throw NullPointerException.
                if (payload.values.containsKey("route") && tripEvent.payload.values.containsKey("route_offset")) {
                    Object route = tripEvent.payload.getMetadata("route");
                    Object routeOffset = tripEvent.payload.getMetadata("route_offset");
                    onRouteOffsetChanged(tag, trip, (PlannedRoute) route, (Integer) routeOffset);
                    return;
                }
                throw new IllegalArgumentException("Trip Metadata does not contain ROUTE and/or ROUTE_OFFSET key.");
            case 9:
                payload = tripEvent.payload;
                Intrinsics.checkNotNull(payload);
                if (payload.values.containsKey("route")) {
                    onRouteDeleted(tag, (PlannedRoute) tripEvent.payload.getMetadata("route"));
                    return;
                }
                throw new IllegalArgumentException("Trip Metadata does not contain ROUTE key.");
            case 10:
                payload = tripEvent.payload;
                Intrinsics.checkNotNull(payload);
                if (payload.values.containsKey("route")) {
                    onRouteCancelled(tag, (PlannedRoute) tripEvent.payload.getMetadata("route"));
                    return;
                }
                throw new IllegalArgumentException("Trip Metadata does not contain ROUTE key.");
            // Any ordinal above 10 reaches here.
            default:
                throw new IllegalArgumentException("Invalid trip event.");
        }
    }

    public abstract void onRouteOffsetChanged(String tag, TripPlan trip, PlannedRoute route, int routeOffset);

    public abstract void onRoutePlanReceived(String tag, PlanState planState);

    public abstract void onRoutePlanned(String tag, PlannedRoute route);

    public abstract void onRouteDeleted(String tag, PlannedRoute route);

    public abstract void onRouteReady(String tag, PlannedRoute route);

    public abstract void onRouteUpdated(String tag, TripPlan trip, PlannedRoute route);

    public abstract void onTripCreated(String tag, TripPlan trip);

    public abstract void onTripPlanningFinished(String tag, TripPlan trip);

    public abstract void onTripPlanningStarted2(String tag, TripPlan trip, RouteTask.ReplanReason replanReason);

    @Override
    public boolean isLegAllowed(PlannedRoute route) {
        Intrinsics.checkNotNullParameter(route, "route");
        // True only when getLegStyle returns PROPOSED.
        return getLegStyle(route) == RouteTask.RouteTaskState.PROPOSED;
    }

    @Override
    public boolean isLegDone(PlannedRoute route) {
        Intrinsics.checkNotNullParameter(route, "route");
        // True only when getLegStyle returns REJECTED.
        return getLegStyle(route) == RouteTask.RouteTaskState.REJECTED;
    }

    @Override
    public boolean isLegPassed(PlannedRoute route) {
        Intrinsics.checkNotNullParameter(route, "route");
        int ordinal = getLegStyle(route).ordinal();
        // Every leg style except ordinals 4 and 5 counts as passed.
        return !(ordinal == 4 || ordinal == 5);
    }

    @Override
    public boolean isLegValid(PlannedRoute route) {
        Intrinsics.checkNotNullParameter(route, "route");
        return getLegStyle(route) == RouteTask.RouteTaskState.ACTIVE;
    }

    @Override
    public boolean isStopAllowed(PlanState routePlan) {
        Intrinsics.checkNotNullParameter(routePlan, "routePlan");
        int ordinal = getStopStatus(routePlan).ordinal();
        // True only for stop status ordinals 4, 5 and 6.
        return ordinal == 4 || ordinal == 5 || ordinal == 6;
    }

    @Override
    public boolean isStopPassed(PlanState routePlan) {
        Intrinsics.checkNotNullParameter(routePlan, "routePlan");
        // True only when getStopStatus returns PLANNING.
        return getStopStatus(routePlan) == NavigationManager.PlanPhase.PLANNING;
    }

    @Override
    public boolean isStopValid(PlanState routePlan) {
        Intrinsics.checkNotNullParameter(routePlan, "routePlan");
        // Ordinals 9, 10 and 11 make a stop invalid, and every other status counts as valid.
        switch (getStopStatus(routePlan).ordinal()) {
            case 9:
            case 10:
            case 11:
                return false;
            default:
                return true;
        }
    }
}
