/*
 * Learning on/off state, passed to and from native code as an int. ENABLED is 0 and DISABLED is 1,
 * following declaration order through the counter in SwigNext.
 */
package com.obsatro.welnenix.personalization;

public enum LearningState {
  ENABLED,
  DISABLED;

  public final int swigValue() {
    return swigValue;
  }

  public static LearningState swigToEnum(int swigValue) {
    LearningState[] swigValues = LearningState.class.getEnumConstants();
    // For 0 or 1 the index check succeeds at once. The value 2 skips that check, matches nothing
    // in the scan and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (LearningState swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + LearningState.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private LearningState() {
    // Takes the current counter and then advances it, so each argument-less constant gets the next
    // integer.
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
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
