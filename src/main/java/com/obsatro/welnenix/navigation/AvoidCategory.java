package com.obsatro.welnenix.navigation;

/**
 * Used in AvoidPreferences when specifying a route.
 **/
public enum AvoidCategory {
  /** Prefer to avoid border crossings */
  BORDER_CROSSING,
  /** Prefer to avoid ferries */
  FERRY,
  /** Prefer to avoid motorways */
  MOTORWAY,
  /** Prefer to avoid toll roads */
  TOLL,
  /** Prefer to avoid tunnels */
  TUNNEL,
  /** Prefer to avoid unpaved roads */
  UNPAVED,
  CARPOOL,
  /** Prefer to avoid roads only passable with transponders (ETC) */
  ETC_TRANSPONDER_ONLY_TOLL_ROAD;

  public final int swigValue() {
    return swigValue;
  }

  public static AvoidCategory swigToEnum(int swigValue) {
    AvoidCategory[] swigValues = AvoidCategory.class.getEnumConstants();
    // Fast path: when a constant's value equals its ordinal, index directly; otherwise scan all
    // constants, and throw if none match.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (AvoidCategory swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + AvoidCategory.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private AvoidCategory() {
    // Constants without an explicit value take the next counter value, so BORDER_CROSSING is 0 and
    // ETC_TRANSPONDER_ONLY_TOLL_ROAD is 7.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private AvoidCategory(AvoidCategory swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  @SuppressWarnings("unused")
  private AvoidCategory(int swigValue) {
    this.swigValue = swigValue;
    // An explicit value restarts the counter, so later constants continue from it.
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;
  
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
