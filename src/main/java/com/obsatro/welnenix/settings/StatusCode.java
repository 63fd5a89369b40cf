/*
 * Status values that arrive from native code as ints. swigToEnum turns an int back into a
 * constant, and each constant's swigValue is the int sent the other way.
 */
package com.obsatro.welnenix.settings;

public enum StatusCode
{
  INVALID_PARAMETER
  ;

  /**
   * Tries the value as an array index first, which succeeds when the values run 0, 1, 2 in
   * declaration order. Otherwise it scans every constant, and it throws IllegalArgumentException
   * when nothing matches. Example: 0 returns INVALID_PARAMETER through the index test, while 5
   * fails both steps and throws.
   */
  public static StatusCode swigToEnum(int swigValue) {
    StatusCode[] swigValues = StatusCode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (StatusCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + StatusCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private StatusCode() {
    // Takes the running counter and then increments it, so INVALID_PARAMETER gets 0. The counter
    // lives in a nested class because enum constructors cannot read the enum's own non-constant
    // static fields.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private StatusCode(int swigValue) {
    this.swigValue = swigValue;
    // An explicit value moves the counter, so later constants continue from value + 1.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private StatusCode(StatusCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  public final int swigValue() {
    return swigValue;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
