/*
 * Declares the read-only view of one turn-by-turn instruction: where it sits on the route, its
 * maneuver, turn direction, side, junction and road feature, its announcement, and the lanes,
 * signs and road segments around it. Instructions link onward through getNextInstruction, and
 * getInstructionAt returns an instruction for a given length. The nested enums and the RoadSegment
 * interface give the value sets that these getters return.
 */
package app.core.value;

import app.core.GeoPoint;
import app.prilaria.TelriRex;

import java.util.List;

/**
 * This is the model class for a Turn-By-Turn instruction object.
 */
public interface RouteInstruction {

  AnnouncementType getAnnouncement();

  List<RouteInstruction.RoadSegment> getSegmentsAt(int length);

  List<RouteInstruction.RoadSegment> getRoadSegments(int offset);

  int getSignpostCount();

  int getIndex();

  int getExitNumber();

  MessageCombination getMessageCombination();

  LaneGuidance2 getLaneGuidance();

  List<TelriRex> getRoadShields();

  RouteInstruction getInstructionAt(int length);

  GeoPoint getLocation();

  int getLength();

  JunctionType getJunctionType();

  int getDuration();

  PositionSample getSignpost();

  boolean isAnnounced();

  int getDistanceToNext();

  int getRouteOffset();

  TurnRuleSet getTurnRules();

  RoadFeature getRoadFeature();

  RouteInstruction getNextInstruction();

  TurnDirection getTurnDirection();

  List<RouteDetails> getRoadInfos();

  Side getSide();

  ManeuverType getManeuverType();

  String getStreetName();

  int getRouteIndex();

  boolean isArrival();

  short getSpeedLimit();

  int getPriority();

  ManeuverType getPrimaryManeuver();

  int getLaneCount();

  ManeuverType getAction();

  /**
   * Right turns run from mild to sharp, then left turns the same way, with U_TURN last.
   */
  enum TurnDirection {
    STRAIGHT,
    BEAR_RIGHT,
    RIGHT,
    SHARP_RIGHT,
    BEAR_LEFT,
    LEFT,
    SHARP_LEFT,
    U_TURN
  }

  enum Side {
    LEFT,
    RIGHT
  }

  /**
   * Several maneuvers come in plain, left and right forms, such as ARRIVE with ARRIVE_LEFT and
   * ARRIVE_RIGHT, or WAYPOINT_REACHED with WAYPOINT_LEFT and WAYPOINT_RIGHT; NONE is a value of
   * its own.
   */
  enum ManeuverType {
    AHEAD_EXIT,
    AHEAD_EXIT_LEFT,
    AHEAD_EXIT_RIGHT,
    AHEAD_KEEP_LEFT,
    AHEAD_KEEP_RIGHT,
    AHEAD_LEFT_TURN,
    AHEAD_RIGHT_TURN,
    AHEAD_TAKE_CAR_TRAIN,
    AHEAD_TAKE_FERRY,
    AHEAD_UTURN,
    ARRIVE,
    ARRIVE_LEFT,
    ARRIVE_RIGHT,
    BEAR_LEFT,
    BEAR_RIGHT,
    DEPART,
    ENTER_FREEWAY,
    ENTER_HIGHWAY,
    ENTER_MOTORWAY, ENTRANCE_RAMP, FOLLOW,
    KEEP_LEFT, KEEP_RIGHT, MAKE_UTURN, MOTORWAY_EXIT_LEFT, MOTORWAY_EXIT_RIGHT, NONE, RESTRICTED_AREA,
    ROUNDABOUT_BACK, ROUNDABOUT_CROSS, ROUNDABOUT_LEFT, ROUNDABOUT_RIGHT, SHARP_LEFT, SHARP_RIGHT,
    STRAIGHT, SWITCH_MAIN_ROAD, SWITCH_PARALLEL_ROAD, TAKE_CAR_TRAIN, TAKE_EXIT, TAKE_FERRY, TAKE_NTH_LEFT,
    TAKE_NTH_RIGHT, TRY_MAKE_UTURN, TURN_LEFT, TURN_RIGHT, WAYPOINT_APPROACH, WAYPOINT_LEFT, WAYPOINT_REACHED,
    WAYPOINT_RIGHT, TOLLGATE
  }

  enum AnnouncementType {
    TURN,
    ROAD_CHANGE,
    DEPARTURE,
    ARRIVAL,
    ARRIVAL_WAYPOINT,
    DIRECTION_INFO,
    FOLLOW_LANE,
    RESTRICTED_AREA,
    TOLLGATE
  }

  /**
   * NONE stands for no feature; the other values pair tunnels and bridges with into/onto,
   * inside/on and after positions, plus the end of the road and traffic lights.
   */
  enum RoadFeature {
    NONE,
    AT_THE_END_OF_THE_ROAD,
    INTO_THE_TUNNEL,
    INSIDE_THE_TUNNEL,
    AFTER_THE_TUNNEL,
    ONTO_THE_BRIDGE,
    ON_THE_BRIDGE,
    AFTER_THE_BRIDGE,
    AT_THE_TRAFFIC_LIGHTS
  }

  enum MessageCombination {
    NOT_COMBINED,
    COMBINED_WITH_NEXT_MAIN_MESSAGE,
    COMBINED_WITH_NEXT_EARLY_WARNING
  }

  enum JunctionType {
    REGULAR,
    ROUNDABOUT,
    BIFURCATION
  }

  /**
   * This interface describes a route segment.
   */
  interface RoadSegment {

    /**
     * @return The length of the segment.
     */
    int getSegmentLength();

    /**
     * @return The kind of this segment.
     */
    RoadSegmentKind getKind();

    /**
     * @return The traffic direction of this segment.
     */
    TrafficDirection getDirection();

    /**
     * @return The road identifier of this segment.
     */
    int getRoadId();

    /**
     * The various segment kinds.
     */
    enum RoadSegmentKind {
      LEG,
      JUNCTION,
      ROUNDABOUT
    }

    /**
     * The various traffic directions of a segment.
     */
    enum TrafficDirection {
      ONEWAY_TOWARDS,
      ONEWAY_AWAY,
      BIDIRECTIONAL
    }
  }

  /**
   * TurnRuleSet declares no methods; it only holds the TurnRule values, and getTurnRules returns
   * this type.
   */
  interface TurnRuleSet {
    enum TurnRule {
      NO_RULE,
      PREFIX_ACTION,
      SUFFIX_ACTION
    }
  }
}
