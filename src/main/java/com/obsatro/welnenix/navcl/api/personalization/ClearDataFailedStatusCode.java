/*
 * Failure codes for clearing data, each tied to an int that crosses to native code. swigValue
 * gives the int and swigToEnum maps it back.
 */
package com.obsatro.welnenix.navcl.api.personalization;

public enum ClearDataFailedStatusCode {
  /**
   * Learning state is <i>ENABLED</i> (which is an illegal state when clearing data)
   */
  LEARNING_ENABLED,
  /**
   * Failed to clear data due to an internal error.
   */
  INTERNAL_ERROR;

  public final int swigValue() {
    return swigValue;
  }

  public static ClearDataFailedStatusCode swigToEnum(int swigValue) {
    ClearDataFailedStatusCode[] swigValues = ClearDataFailedStatusCode.class.getEnumConstants();
    // Fast path: when the int equals the constant's index, as 0 for LEARNING_ENABLED and 1 for
    // INTERNAL_ERROR, it returns by index. Otherwise it scans, and an int such as 2 or -1 throws
    // IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ClearDataFailedStatusCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ClearDataFailedStatusCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ClearDataFailedStatusCode() {
    // The shared counter numbers the constants from 0 in declaration order.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ClearDataFailedStatusCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ClearDataFailedStatusCode(ClearDataFailedStatusCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives in a nested class because an enum constructor may not read the enum's own
   * non-constant static fields.
   */
  static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
