/*
 * Contract for trip planning: planning modes, a result type that reports the progress and outcome
 * of a planning run, and a resolver for avoided road types. The resolver compares a route's road
 * types with the avoidance preferences of the planning options.
 */
package app.route.manager;

import java.util.EnumSet;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.core.value.PositionSample;
import app.core.value.RouteMarker;
import app.core.value.RoutePlanner;
import app.core.value.RouteRequest;
import app.route.plan.PlanState;
import app.route.plan.RouteQuery;
import app.route.plan.RouteSummary;
import app.route.plan.TripPlan;

public interface TripPlanningContract extends RoutingComponent, RouteQuery {
    /**
     * Set from initialValue(), which returns 0.
     */
    int INITIAL_VALUE = initialValue();

    static int initialValue() { return 0; }

    /**
     * Modes for a planning run: plan only, plan and activate, or update.
     */
    enum TripPlanningMode {
        PLAN,
        PLAN_AND_ACTIVATE,
        UPDATE
    }

    /**
     * Outcome of a planning run: its progress state, the trip, the planning action that caused it
     * and the result code.
     */
    final class TripPlanningResult {
        public final TripPlanningResult.ResultState status;
        public final TripPlan trip;
        public final RoutePlanner.PlanningAction reason;
        public final TripPlanningResult.ResultCode resultCode;

        /**
         * The marker parameter is not used; finished passes null for it.
         */
        public TripPlanningResult(TripPlanningResult.ResultState status, TripPlan trip, RoutePlanner.PlanningAction reason, TripPlanningResult.ResultCode resultCode, DefaultConstructorMarker $constructor_marker) {
            this.status = status;
            this.trip = trip;
            this.reason = reason;
            this.resultCode = resultCode;
        }

        /**
         * Builds a FINISHED result. A null trip, reason or result code throws before anything is
         * built.
         */
        public static final TripPlanningResult finished(final TripPlan trip, final RoutePlanner.PlanningAction tripPlanningReason, final TripPlanningResult.ResultCode resultCode) {
            Intrinsics.checkNotNullParameter(trip, "trip");
            Intrinsics.checkNotNullParameter(tripPlanningReason, "tripPlanningReason");
            Intrinsics.checkNotNullParameter(resultCode, "resultCode");
            return new TripPlanningResult(TripPlanningResult.ResultState.FINISHED, trip, tripPlanningReason, resultCode, null);
        }

        /**
         * Only STARTED counts, so ROUTE_PROPOSED and FINISHED results both return false.
         */
        public final boolean isStarted() {
            return status == TripPlanningResult.ResultState.STARTED;
        }

        /**
         * UNDETERMINED is available when a run has no clear outcome; SUCCESS and NO_ROUTE_FOUND
         * report how it ended.
         */
        public enum ResultCode {
            UNDETERMINED,
            SUCCESS,
            NO_ROUTE_FOUND
        }

        /**
         * Progress states of a run, in order: started, then a route proposed, then finished.
         */
        public static enum ResultState {
            STARTED,
            ROUTE_PROPOSED,
            FINISHED
        }
    }

    /**
     * Stateless resolver used through its single shared instance.
     */
    final class RouteOptionResolver {
        public final static RouteOptionResolver INSTANCE = new RouteOptionResolver();

        /**
         * Returns the route's road types that the criteria avoid, each road type with its own
         * preference.
         */
        public final EnumSet<PositionSample.RoadType> resolveAvoidedRoadTypes(final RouteRequest.RouteOptions criteria, final RouteMarker routeSummary) {
            Intrinsics.checkNotNullParameter(criteria, "criteria");
            Intrinsics.checkNotNullParameter(routeSummary, "routeSummary");
            EnumSet<PositionSample.RoadType> result = EnumSet.noneOf(PositionSample.RoadType.class);
            // The arguments must be a RouteSummary and a PlanState.PlanOptions, or the casts throw
            // ClassCastException.
            var roadTypes = ((RouteSummary) routeSummary).roadTypes;
            var planCriteria = (PlanState.PlanOptions) criteria;
            PositionSample.RoadType roadType;
            // Freeways depend on whether the options are for an alternative rather than on an
            // avoidance preference: a freeway on the route is added only for a non-alternative
            // plan.
            if (!planCriteria.isAlternative() && roadTypes.contains(roadType = PositionSample.RoadType.FREEWAY)) {
                result.add(roadType);
            }
            // Any preference other than DISABLED counts as avoiding. For example, ferry avoidance
            // on and all else disabled, with an alternative plan and road types {FERRY,
            // TOLL_ROAD}, gives {FERRY}.
            if ((planCriteria.getFerryPreference() != RouteRequest.RouteOptions.Avoidance.DISABLED) && roadTypes.contains(roadType = PositionSample.RoadType.FERRY)) {
                result.add(roadType);
            }
            if ((planCriteria.getCarpoolPreference() != RouteRequest.RouteOptions.Avoidance.DISABLED) && roadTypes.contains(roadType = PositionSample.RoadType.HOV)) {
                result.add(roadType);
            }
            if ((planCriteria.getTollPreference() != RouteRequest.RouteOptions.Avoidance.DISABLED) && roadTypes.contains(roadType = PositionSample.RoadType.TOLL_ROAD)) {
                result.add(roadType);
            }
            if ((planCriteria.getDirtRoadPreference() != RouteRequest.RouteOptions.Avoidance.DISABLED) && roadTypes.contains(roadType = PositionSample.RoadType.UNPAVED)) {
                result.add(roadType);
            }
            if ((planCriteria.getTunnelPreference() != RouteRequest.RouteOptions.Avoidance.DISABLED) && roadTypes.contains(roadType = PositionSample.RoadType.TUNNEL)) {
                result.add(roadType);
            }
            if ((planCriteria.getPedestrianPreference() != RouteRequest.RouteOptions.Avoidance.DISABLED) && roadTypes.contains(roadType = PositionSample.RoadType.ETC_TRANSPONDER_ONLY_TOLL_ROAD)) {
                result.add(roadType);
            }
            // result is built by EnumSet.noneOf and never reassigned, so this check always passes
            // and the caller gets an empty set at least.
            Intrinsics.checkNotNullExpressionValue(result, "result");
            return result;
        }

    }
}
