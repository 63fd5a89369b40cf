/*
 * Converts a native learned-locations error code to a Java constant. The only constant,
 * INTERNAL_ERROR, carries 0, and swigToEnum maps an int back to it.
 */
package com.obsatro.welnenix.personalization;

public enum GetLearnedLocationsErrorCode {
  INTERNAL_ERROR;

  public final int swigValue() {
    return swigValue;
  }

  public static GetLearnedLocationsErrorCode swigToEnum(int swigValue) {
    GetLearnedLocationsErrorCode[] swigValues = GetLearnedLocationsErrorCode.class.getEnumConstants();
    // The value 0 passes the index check at once. Any other value, such as 1 or -1, fails the
    // bounds check, finds no match in the scan and throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (GetLearnedLocationsErrorCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + GetLearnedLocationsErrorCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private GetLearnedLocationsErrorCode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private GetLearnedLocationsErrorCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private GetLearnedLocationsErrorCode(GetLearnedLocationsErrorCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Holds the running counter, because an enum constructor cannot read the enum's own static
   * fields. The counter is read and advanced only while the constants are built.
   */
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
