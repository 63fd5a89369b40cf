/*
 * Pairs a waypoint location with the ChargingStopInfo for the stop made there; the constructor
 * requires both to be non-null. Equality and hashing go field by field, so two waypoints are equal
 * only when both the location and the stop info are equal.
 */
package app.core.value;

import app.core.Location2;

import kotlin.jvm.internal.Intrinsics;

/**
 * A simple wrapper class to deliver information about a charging waypoint.
 */
public final class ChargingWaypoint {

  public final Location2 waypoint;
  public final ChargingStopInfo chargingStopInfo;

  public ChargingWaypoint(Location2 waypoint, ChargingStopInfo chargingStopInfo) {
    Intrinsics.checkNotNullParameter(waypoint, "waypoint");
    Intrinsics.checkNotNullParameter(chargingStopInfo, "chargingStopInfo");

    this.waypoint = waypoint;
    this.chargingStopInfo = chargingStopInfo;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof ChargingWaypoint)) {
      return false;
    }

    ChargingWaypoint rhs = (ChargingWaypoint)other;

    return Intrinsics.areEqual(this.waypoint, rhs.waypoint) &&
        Intrinsics.areEqual(this.chargingStopInfo, rhs.chargingStopInfo);
  }

  /**
   * Uses the same two fields as equals, combined with the multiplier 31.
   */
  @Override
  public int hashCode() {
    return (this.waypoint != null ? this.waypoint.hashCode() : 0) * 31 +
        (this.chargingStopInfo != null ? this.chargingStopInfo.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "ChargingWaypoint(waypoint=" + waypoint + ", chargingStopInfo=" + chargingStopInfo + ")";
  }

}
