/*
 * Declares a trip planner, as an Action, that exposes the trip's origin, destination, intermediate
 * and charging waypoints, route proposals, summaries, selected route and planning progress, some
 * of them wrapped in Maybe. PlanningAction names what triggered a planning run and sorts those
 * triggers into groups. PlanningEvent carries a status together with its planner and action.
 */
package app.core.value;

import app.core.Location2;
import app.data.Maybe;
import app.util.Action;

import java.util.EnumSet;
import java.util.List;

/**
 * Plans the routes of a trip and exposes its waypoints, route proposals and planning progress.
 */
public interface RoutePlanner extends Action {
  /**
   * The action that triggered a planning run.
   */
  enum PlanningAction {
    PLAN,
    PLAN_A_TO_B,
    ADD_WAYPOINT,
    REMOVE_WAYPOINT,
    REMOVE_PREVIOUS_WAYPOINTS,
    REORDER_WAYPOINTS,
    FIND_ALTERNATIVES,
    AVOID_BLOCKED_ROAD,
    AVOID_PART_OF_ROUTE,
    UPDATE_CRITERIA,
    REPLANNING,
    RESTORED,
    REPLANNING_CHARGING_STOPS,
    SEND_TO_DRIVER,
    REMOVE_UNREACHABLE_ALTERNATIVES;

    /**
     * Holds eight actions; none of the waypoint edits, neither replanning action and not RESTORED
     * belongs to it, so the three groups in this enum do not overlap.
     */
    public static final EnumSet<PlanningAction> ROUTE_CALCULATING_ACTIONS = EnumSet.of(
        PLAN,
        PLAN_A_TO_B,
        FIND_ALTERNATIVES,
        AVOID_BLOCKED_ROAD,
        AVOID_PART_OF_ROUTE,
        UPDATE_CRITERIA,
        SEND_TO_DRIVER,
        REMOVE_UNREACHABLE_ALTERNATIVES
    );

    /**
     * True for the four actions that change the waypoint list; for example REORDER_WAYPOINTS gives
     * true and PLAN gives false.
     */
    public boolean isWaypointEdit() {
      return this == ADD_WAYPOINT ||
          this == REMOVE_WAYPOINT ||
          this == REMOVE_PREVIOUS_WAYPOINTS ||
          this == REORDER_WAYPOINTS;
    }

    public boolean isReplanning() {
      return this == REPLANNING || this == REPLANNING_CHARGING_STOPS;
    }
  }

  /**
   * Reports the planning status of a planner for the action that triggered the planning.
   */
  final class PlanningEvent {
    public enum PlanningStatus {
      STARTED,
      ROUTE_PROPOSED,
      FINISHED
    }

    /**
     * Each field is set once in the constructor and is not checked for null.
     */
    public final PlanningStatus status;
    public final RoutePlanner planner;
    public final PlanningAction action;

    public PlanningEvent(PlanningStatus status, RoutePlanner planner, PlanningAction action) {
      this.status = status;
      this.planner = planner;
      this.action = action;
    }
  }

  Maybe<? extends RouteTask> getCurrentAlternatives();

  List<? extends RouteTask> getRouteProposals();

  Maybe<? extends RouteTask> getAlternatives();

  Maybe<? extends RouteRequest> getPrimaryRoute();

  Maybe<Float> getProgress();

  List<? extends RouteRequest> getRouteSummaries();

  List<ChargingWaypoint> getChargingWaypoints();

  Location2 getOrigin();

  List<Location2> getIntermediateWaypoints();

  List<Location2> getWaypoints();

  List<ChargingWaypoint> getChargingStops();

  Location2 getDestination();

  String getTripId();

  Maybe<? extends RouteRequest> getSelectedRoute();

}
