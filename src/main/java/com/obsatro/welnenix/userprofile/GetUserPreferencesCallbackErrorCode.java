/*
 * Maps the one failure code for user preferences, INTERNAL_ERROR, to the integer 0 shared with
 * native code; swigToEnum converts an integer back and rejects unknown values.
 */
package com.obsatro.welnenix.userprofile;

public enum GetUserPreferencesCallbackErrorCode {
  INTERNAL_ERROR;

  public final int swigValue() {
    return swigValue;
  }

  public static GetUserPreferencesCallbackErrorCode swigToEnum(int swigValue) {
    GetUserPreferencesCallbackErrorCode[] swigValues = GetUserPreferencesCallbackErrorCode.class.getEnumConstants();
    // With a single constant, only 0 passes the direct check; the scan is a fallback for values
    // that differ from their positions.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (GetUserPreferencesCallbackErrorCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + GetUserPreferencesCallbackErrorCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private GetUserPreferencesCallbackErrorCode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private GetUserPreferencesCallbackErrorCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private GetUserPreferencesCallbackErrorCode(GetUserPreferencesCallbackErrorCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Holds the counter outside the enum because enum constructors cannot read the enum's
   * non-constant static fields.
   */
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
