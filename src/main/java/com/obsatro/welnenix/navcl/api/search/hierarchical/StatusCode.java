/*
 * Lists six status codes and maps each to the integer the native layer exchanges. The constants
 * number themselves from a shared counter in declaration order, so INVALID_SELECTION is 0 and
 * INVALID_LOCALE is 5.
 */
package com.obsatro.welnenix.navcl.api.search.hierarchical;

public enum StatusCode {
  INVALID_SELECTION,
  INVALID_PATH,
  INVALID_SEARCH,
  INTERNAL_ERROR,
  FATAL_ERROR,
  INVALID_LOCALE;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * The direct index lookup covers codes numbered by position; otherwise a linear scan runs, and
   * an unmatched value such as 7 throws IllegalArgumentException.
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
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private StatusCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private StatusCode(StatusCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Holds the counter outside the enum, whose constructors cannot touch its own mutable statics.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
