/*
 * Lists six status outcomes with int codes for native conversion; the argument-free constants are
 * numbered 0 to 5 in declaration order through the SwigNext counter.
 */
package com.obsatro.welnenix.search.hierarchical;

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

  public static StatusCode swigToEnum(int swigValue) {
    StatusCode[] swigValues = StatusCode.class.getEnumConstants();
    // Index lookup first, e.g. 4 yields FATAL_ERROR; otherwise a linear scan, and an unmatched
    // code throws IllegalArgumentException.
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
    // Sets the counter past an explicit code so following implicit constants continue from it.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private StatusCode(StatusCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
