/*
 * Maps the three route states to integer codes shared with native code and converts codes back to
 * constants.
 */
package com.obsatro.welnenix.navigation;

public enum RouteStatus {
  INACTIVE,
  ACTIVE,
  DEMO;

  public final int swigValue() {
    return swigValue;
  }

  public static RouteStatus swigToEnum(int swigValue) {
    RouteStatus[] swigValues = RouteStatus.class.getEnumConstants();
    // Tries the constant at position swigValue first, then scans them all; 1 hits ACTIVE directly,
    // while 7 fails both and throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (RouteStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + RouteStatus.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private RouteStatus() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private RouteStatus(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private RouteStatus(RouteStatus swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    /**
     * Kept in a nested class because an enum constructor may not read the enum's own static
     * fields; it numbers INACTIVE, ACTIVE and DEMO as 0, 1 and 2.
     */
    private static int next = 0;

    private SwigNext() {}
  }
}
