/*
 * Error codes for a failed save of user preferences, mapped between native ints and Java constants
 * with a swigValue per constant.
 */
package com.obsatro.welnenix.userprofile;

/**
 * Possible reasons returned by the saving of the UserPreferences.
 */
public enum SaveUserPreferencesCallbackErrorCode {
  /**
   * The only constant, with value 0: swigToEnum(0) returns it and any other int throws
   * IllegalArgumentException.
   */
  INTERNAL_ERROR;

  public final int swigValue() {
    return swigValue;
  }

  public static SaveUserPreferencesCallbackErrorCode swigToEnum(int swigValue) {
    SaveUserPreferencesCallbackErrorCode[] swigValues = SaveUserPreferencesCallbackErrorCode.class.getEnumConstants();
    // The index check makes 0 hit the fast path; any other int falls through to the scan and then
    // the throw.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SaveUserPreferencesCallbackErrorCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + SaveUserPreferencesCallbackErrorCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private SaveUserPreferencesCallbackErrorCode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private SaveUserPreferencesCallbackErrorCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private SaveUserPreferencesCallbackErrorCode(SaveUserPreferencesCallbackErrorCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * A separate class holds the counter because an enum constructor may not read the enum's own
   * non-constant static fields.
   */
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
