/*
 * Maps the single failure code for getting the active profile, INTERNAL_ERROR, to the integer 0
 * used by native code, and maps it back through swigToEnum.
 */
package com.obsatro.welnenix.userprofile;

public enum GetActiveProfileErrorCode {
  INTERNAL_ERROR;

  public final int swigValue() {
    return swigValue;
  }

  public static GetActiveProfileErrorCode swigToEnum(int swigValue) {
    GetActiveProfileErrorCode[] swigValues = GetActiveProfileErrorCode.class.getEnumConstants();
    // A value of 0 takes the direct path and returns INTERNAL_ERROR; any other value fails the
    // scan and throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (GetActiveProfileErrorCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + GetActiveProfileErrorCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private GetActiveProfileErrorCode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private GetActiveProfileErrorCode(int swigValue) {
    // Sets an explicit value and makes the next default constant follow it; for example, 7 is
    // followed by 8.
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private GetActiveProfileErrorCode(GetActiveProfileErrorCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
