/*
 * Maps the native integer codes for route-trajectory prediction failures to Java constants. The
 * constants use the no-argument constructor, so they are numbered 0 to 4 in declaration order, for
 * example DEPARTURE_UNKNOWN is 2.
 */
package com.obsatro.welnenix.navcl.api.personalization;

public enum PredictRouteTrajectoryErrorCode {
  NO_ROUTE_TRAJECTORY,
  LEARNING_DISABLED,
  DEPARTURE_UNKNOWN,
  INVALID_ARGUMENT,
  INTERNAL_ERROR;

  public final int swigValue() {
    return swigValue;
  }

  public static PredictRouteTrajectoryErrorCode swigToEnum(int swigValue) {
    PredictRouteTrajectoryErrorCode[] swigValues = PredictRouteTrajectoryErrorCode.class.getEnumConstants();
    // Fast path for when values match positions: 2 returns swigValues[2] directly.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Fallback scan for values that do not match positions, such as explicitly numbered constants.
    for (PredictRouteTrajectoryErrorCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Any code outside the known values, for example -1 or 5, fails here instead of returning
    // null.
    throw new IllegalArgumentException("No enum " + PredictRouteTrajectoryErrorCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private PredictRouteTrajectoryErrorCode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private PredictRouteTrajectoryErrorCode(int swigValue) {
    this.swigValue = swigValue;
    // Later implicitly numbered constants continue from here; a constant given 10 would make the
    // next one 11.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private PredictRouteTrajectoryErrorCode(PredictRouteTrajectoryErrorCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter sits in a nested class because enum constructors may not read the enum's own
   * non-constant static fields. This class is initialized on first access, so next starts at 0.
   */
  static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
