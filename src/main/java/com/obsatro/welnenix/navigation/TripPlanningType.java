package com.obsatro.welnenix.navigation;

public enum TripPlanningType {
  /**
   * Requested calculation
   */
  REQUESTED,
  /**
   * The calculation was triggered by a deviation from the guiding route
   */
  DEVIATION,
  /**
   * The calculation was triggered by map update (only available for NKCalculationOnDemand)
   */
  MAP_UPDATE,
  /**
   * An implicit result, because a remote calculator (e.g. TTRoute) is not aware of the deviation
   * to be able to replan.
   */
  REMOTE,
  /**
   * Predicted trip
   */
  PREDICTED;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Fast path indexes the array by value when the value matches the position, so 3 returns REMOTE
   * directly. Otherwise it searches linearly, and an unknown value throws
   * IllegalArgumentException.
   */
  public static TripPlanningType swigToEnum(int swigValue) {
    TripPlanningType[] swigValues = TripPlanningType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (TripPlanningType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + TripPlanningType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private TripPlanningType() {
    // Constants without an explicit value take the previous value plus one, starting at 0, so
    // REQUESTED is 0 and PREDICTED is 4.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private TripPlanningType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private TripPlanningType(TripPlanningType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
