/*
 * Maps each computation mode to an integer code for the native side; the no-argument constructor
 * hands out codes in declaration order from 0, so ONBOARD is 0 and ONLINE is 1.
 */
package com.obsatro.welnenix.navigation;

/** Enumeration with the possible Routing computation modes */
public enum ComputationMode {
  /** On-board routing */
  ONBOARD,
  /** On-line routing */
  ONLINE;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the code as an array index first, then scans; e.g. 1 hits ONLINE directly, while 5 is
   * out of range, matches nothing and throws IllegalArgumentException.
   */
  public static ComputationMode swigToEnum(int swigValue) {
    ComputationMode[] swigValues = ComputationMode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ComputationMode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ComputationMode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ComputationMode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ComputationMode(ComputationMode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  @SuppressWarnings("unused")
  private ComputationMode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;
  
  /**
   * Holds the running counter outside the enum, since an enum constructor cannot read the enum's
   * own non-constant static fields.
   */
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
