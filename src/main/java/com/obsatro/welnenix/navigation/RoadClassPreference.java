/*
 * Gives the three road class preferences integer values for native code in declaration order:
 * MEDIUM 0, MINOR 1 and MAJOR 2. swigToEnum maps integers back to constants.
 */
package com.obsatro.welnenix.navigation;

/**
 * Road class preference (the preference impacting the road classes).
 */
public enum RoadClassPreference {
  MEDIUM,
  MINOR,
  MAJOR;

  public final int swigValue() {
    return swigValue;
  }

  public static RoadClassPreference swigToEnum(int swigValue) {
    RoadClassPreference[] swigValues = RoadClassPreference.class.getEnumConstants();
    // For 1, the fast path returns MINOR straight from the array because its stored value matches
    // its index. Any value outside 0 to 2 falls through the scan and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (RoadClassPreference swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + RoadClassPreference.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private RoadClassPreference() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private RoadClassPreference(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private RoadClassPreference(RoadClassPreference swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
