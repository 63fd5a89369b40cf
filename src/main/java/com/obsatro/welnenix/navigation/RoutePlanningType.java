package com.obsatro.welnenix.navigation;

public enum RoutePlanningType {
  /**
   * Requested calculation
   */
  REQUESTED,
  /**
   * The calculation was triggered by a deviation from the original route.
   */
  DEVIATION,
  /**
   * New calculation because the destination was passed by
   */
  PASSED,
  /**
   * The calculation was triggered by map update causing updates to vehicle location information
   */
  VEHICLE_UPDATE;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Fast path indexes the array by value when the value matches the position, so 2 returns PASSED
   * directly. Otherwise it searches linearly, and an unknown value throws
   * IllegalArgumentException.
   */
  public static RoutePlanningType swigToEnum(int swigValue) {
    RoutePlanningType[] swigValues = RoutePlanningType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (RoutePlanningType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + RoutePlanningType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private RoutePlanningType() {
    // Constants without an explicit value take the previous value plus one, starting at 0, so
    // REQUESTED is 0 and VEHICLE_UPDATE is 3.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private RoutePlanningType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private RoutePlanningType(RoutePlanningType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
