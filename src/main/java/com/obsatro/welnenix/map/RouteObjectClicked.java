/*
 * Names the kinds of route object a click can hit, each paired with an int code shared with native
 * code. Codes count up from zero in declaration order through the SwigNext counter, so kDeparture
 * is 0 and kRouteTube is 5.
 */
package com.obsatro.welnenix.map;

import app.support.Log2;

public enum RouteObjectClicked {
  kDeparture,
  kDestination,
  kReachability,
  kWaypoint,
  kDecisionPointHint,
  kRouteTube;

  public final int swigValue() {
    return swigValue;
  }

  public static RouteObjectClicked swigToEnum(int swigValue) {
    RouteObjectClicked[] swigValues = RouteObjectClicked.class.getEnumConstants();
    // Fast path when the code equals its declaration index, for example 3 giving kWaypoint;
    // otherwise a linear scan, and an unknown code throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (RouteObjectClicked swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException(Log2.concat("No enum ", RouteObjectClicked.class, " with value ", swigValue));
  }

  @SuppressWarnings("unused")
  private RouteObjectClicked() {
    // Takes the next code from the shared counter and advances it.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private RouteObjectClicked(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private RouteObjectClicked(RouteObjectClicked swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
