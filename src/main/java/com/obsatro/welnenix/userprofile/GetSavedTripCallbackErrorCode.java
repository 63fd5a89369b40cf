/*
 * Maps the failures of a saved-trip lookup to native integers, NOT_FOUND as 0 and INTERNAL_ERROR
 * as 1, and swigToEnum turns those integers back into constants.
 */
package com.obsatro.welnenix.userprofile;

public enum GetSavedTripCallbackErrorCode {
  NOT_FOUND,
  INTERNAL_ERROR;

  public final int swigValue() {
    return swigValue;
  }

  public static GetSavedTripCallbackErrorCode swigToEnum(int swigValue) {
    GetSavedTripCallbackErrorCode[] swigValues = GetSavedTripCallbackErrorCode.class.getEnumConstants();
    // The length check runs before indexing, so a value such as 2 cannot overrun the array and
    // instead falls through to the scan and the exception.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (GetSavedTripCallbackErrorCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + GetSavedTripCallbackErrorCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private GetSavedTripCallbackErrorCode() {
    // Reads the shared counter and then increments it, so each default constant takes the next
    // integer.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private GetSavedTripCallbackErrorCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private GetSavedTripCallbackErrorCode(GetSavedTripCallbackErrorCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
