package com.obsatro.welnenix.navigation;

/**
 * This indicates, for a completed route planning, what was the reason for this route planning.
 */
public enum PlanningReason {
  /**
   * An explicit user request to deliver a new route.
   */
  REQUESTED,
  /**
   * A 'fast back to route' action.
   */
  FAST_BACK_TO_ROUTE_AFTER_DEVIATION,
  /**
   * A full re-planning to a destination after a deviation was detected.
   */
  FULL_REPLANNING_AFTER_DEVIATION,
  CONTINUOUS_REPLANNING,
  BLOCKAGE,
  RESTORING,
  RECREATION_AFTER_FAILED_RESTORE,
  REBUILDING;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Turns a native number into a constant. The number is used directly as an index when it equals
   * its position, otherwise the constants are scanned. Negative or unknown numbers throw
   * IllegalArgumentException.
   */
  public static PlanningReason swigToEnum(int swigValue) {
    PlanningReason[] swigValues = PlanningReason.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (PlanningReason swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + PlanningReason.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private PlanningReason() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private PlanningReason(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private PlanningReason(PlanningReason swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives in a nested class because an enum constructor may not read the enum's own
   * non-constant static fields. The holder class is initialized on first use, which happens in the
   * first constant's constructor.
   */
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
