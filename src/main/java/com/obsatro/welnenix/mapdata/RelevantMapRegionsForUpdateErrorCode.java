/*
 * Converts native error codes for relevant-region lookups into Java constants and back, using an
 * int value stored in each constant. The no-argument constructor takes values from a counter in
 * declaration order, so NO_MAP is 0 and COORDINATES_OUTSIDE_MAP is 1. These are not the values the
 * same names have in MapRegionsFromLocationErrorCode.
 */
package com.obsatro.welnenix.mapdata;

import app.support.Log2;

public enum RelevantMapRegionsForUpdateErrorCode {
  NO_MAP,
  COORDINATES_OUTSIDE_MAP;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Uses the value as an index when the constant there matches, otherwise scans; e.g. 1 returns
   * COORDINATES_OUTSIDE_MAP directly, and 2 fails both steps and throws IllegalArgumentException.
   */
  public static RelevantMapRegionsForUpdateErrorCode swigToEnum(int swigValue) {
    RelevantMapRegionsForUpdateErrorCode[] swigValues = RelevantMapRegionsForUpdateErrorCode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (RelevantMapRegionsForUpdateErrorCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException(Log2.concat("No enum ", RelevantMapRegionsForUpdateErrorCode.class, " with value ", swigValue));
  }

  @SuppressWarnings("unused")
  private RelevantMapRegionsForUpdateErrorCode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private RelevantMapRegionsForUpdateErrorCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private RelevantMapRegionsForUpdateErrorCode(RelevantMapRegionsForUpdateErrorCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter is nested because enum constructors may not read the enum's own non-constant
   * static fields.
   */
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {
    }
  }
}
