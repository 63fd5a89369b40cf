/*
 * Gives each routing computation policy an integer code for the native side, numbered in
 * declaration order from 0 by the SwigNext counter: ONBOARD_ONLY is 0, HYBRID 1 and ONLINE_ONLY 2.
 */
package com.obsatro.welnenix.navigation;

/** Enumeration with the possible Routing computation policies */
public enum ComputationPolicy {
  /** On board only routing */
  ONBOARD_ONLY,
  /** Hybrid routing (on-board with on-line request) */
  HYBRID,
  /** On-line only routing */
  ONLINE_ONLY;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * The index lookup covers codes that match their position, e.g. 2 returns ONLINE_ONLY; the scan
   * only matters when codes and positions differ, and an unmatched code such as -1 throws
   * IllegalArgumentException.
   */
  public static ComputationPolicy swigToEnum(int swigValue) {
    ComputationPolicy[] swigValues = ComputationPolicy.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ComputationPolicy swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ComputationPolicy.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ComputationPolicy() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ComputationPolicy(ComputationPolicy swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  /**
   * Sets this constant's code and moves the counter past it, so constants declared after it would
   * continue numbering from that code.
   */
  @SuppressWarnings("unused")
  private ComputationPolicy(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private final int swigValue;
  
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
