/*
 * Failure code for learning-state requests, with INTERNAL_ERROR as its only constant, numbered 0.
 */
package com.obsatro.welnenix.navcl.api.personalization;

public enum LearningStateFailedStatusCode {
  /**
   * Failed due to an internal error.
   */
  INTERNAL_ERROR;

  public final int swigValue() {
    return swigValue;
  }

  public static LearningStateFailedStatusCode swigToEnum(int swigValue) {
    LearningStateFailedStatusCode[] swigValues = LearningStateFailedStatusCode.class.getEnumConstants();
    // The ints come from declaration order, so reordering or inserting constants changes the
    // values exchanged with native code.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (LearningStateFailedStatusCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Any int other than 0 ends here, with a message naming the enum class and the bad int.
    throw new IllegalArgumentException("No enum " + LearningStateFailedStatusCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private LearningStateFailedStatusCode() {
    // Post-increment: the constant takes the current counter value, and the next constant gets one
    // more.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private LearningStateFailedStatusCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private LearningStateFailedStatusCode(LearningStateFailedStatusCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
