/*
 * Converts the native code for a failed learning-state request to a Java constant. INTERNAL_ERROR,
 * the only constant, carries 0, and swigToEnum maps an int back to it or throws.
 */
package com.obsatro.welnenix.personalization;

public enum LearningStateFailedStatusCode {
  INTERNAL_ERROR;

  public final int swigValue() {
    return swigValue;
  }

  public static LearningStateFailedStatusCode swigToEnum(int swigValue) {
    LearningStateFailedStatusCode[] swigValues = LearningStateFailedStatusCode.class.getEnumConstants();
    // The value 0 is found by index. Any other int misses both the index check and the scan and
    // raises IllegalArgumentException naming the value.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (LearningStateFailedStatusCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + LearningStateFailedStatusCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private LearningStateFailedStatusCode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private LearningStateFailedStatusCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private LearningStateFailedStatusCode(LearningStateFailedStatusCode swigEnum) {
    // Copies another constant's int and moves the counter just past it, so constants that follow
    // would continue from there.
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
