/*
 * Learning switched on or off, mapped to ints for native code: ENABLED is 0 and DISABLED is 1, set
 * by the counter in declaration order.
 */
package com.obsatro.welnenix.navcl.api.personalization;

public enum LearningState {
  ENABLED,
  DISABLED;

  public final int swigValue() {
    return swigValue;
  }

  public static LearningState swigToEnum(int swigValue) {
    LearningState[] swigValues = LearningState.class.getEnumConstants();
    // swigToEnum(1) returns DISABLED through the index path; an int such as 3 fails both lookups
    // and throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (LearningState swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + LearningState.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private LearningState() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private LearningState(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private LearningState(LearningState swigEnum) {
    this.swigValue = swigEnum.swigValue;
    // Copies another constant's int, so the two share one value, and the counter moves past it.
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
