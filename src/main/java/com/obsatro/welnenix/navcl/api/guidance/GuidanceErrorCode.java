/*
 * Lists the guidance error kinds as native ints, numbered by declaration order: UNKNOWN 0,
 * INVALID_ROUTE 1, INVALID_OFFSETS 2. swigToEnum decodes a native int and swigValue encodes a
 * constant.
 */
package com.obsatro.welnenix.navcl.api.guidance;

public enum GuidanceErrorCode {
  UNKNOWN,
  INVALID_ROUTE,
  INVALID_OFFSETS;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * A value of 1 takes the fast path to INVALID_ROUTE, while a value such as 5 fails both the
   * index check and the scan, and throws.
   */
  public static GuidanceErrorCode swigToEnum(int swigValue) {
    GuidanceErrorCode[] swigValues = GuidanceErrorCode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (GuidanceErrorCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + GuidanceErrorCode.class + " with value " + swigValue);
  }

  private GuidanceErrorCode() {
    this.swigValue = SwigNext.next++;
  }

  private GuidanceErrorCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private GuidanceErrorCode(GuidanceErrorCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Counter consulted by the no-argument constructor; it starts at 0, so the first constant gets
   * 0.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
