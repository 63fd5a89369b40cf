/*
 * Maps the three set-active-profile failure codes to and from the integers sent across JNI.
 */
package com.obsatro.welnenix.userprofile;

public enum SetActiveProfileErrorCode {
  INVALID_PROFILE_ID,
  PROFILE_NOT_FOUND,
  INTERNAL_ERROR;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Index lookup first, then a scan, then an exception. INVALID_PROFILE_ID is 0, PROFILE_NOT_FOUND
   * is 1 and INTERNAL_ERROR is 2, so 2 is found by index and 3 throws.
   */
  public static SetActiveProfileErrorCode swigToEnum(int swigValue) {
    SetActiveProfileErrorCode[] swigValues = SetActiveProfileErrorCode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SetActiveProfileErrorCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + SetActiveProfileErrorCode.class + " with value " + swigValue);
  }

  /**
   * Numbers constants 0, 1 and 2 in declaration order from the shared counter.
   */
  @SuppressWarnings("unused")
  private SetActiveProfileErrorCode() {
    this.swigValue = SwigNext.next++;
  }

  /**
   * An explicit value resets the counter to that value plus one for any following no-arg constant.
   */
  @SuppressWarnings("unused")
  private SetActiveProfileErrorCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private SetActiveProfileErrorCode(SetActiveProfileErrorCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Nested because an enum constructor may not read the enum's own static fields.
   */
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
