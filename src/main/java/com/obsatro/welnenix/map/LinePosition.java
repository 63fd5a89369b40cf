/*
 * Maps the two line positions to integers shared with native code, kStart to 0 and kEnd to 1
 * through the counting constructor, and converts integers back with swigToEnum.
 */
package com.obsatro.welnenix.map;

public enum LinePosition {
  kStart,
  kEnd;

  public final int swigValue()
  {
    return swigValue;
  }

  public static LinePosition swigToEnum(int swigValue)
  {
    LinePosition[] swigValues = LinePosition.class.getEnumConstants();
    // The value is tried as an array index first and then all constants are scanned; swigToEnum(1)
    // returns kEnd on the fast path, while 5 throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (LinePosition swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + LinePosition.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private LinePosition()
  {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private LinePosition(int swigValue)
  {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private LinePosition(LinePosition swigEnum)
  {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives in a nested class because an enum constructor may not read the enum's own
   * static fields.
   */
  public static class SwigNext
  {
    private static int next = 0;

    private SwigNext() {}
  }
}
