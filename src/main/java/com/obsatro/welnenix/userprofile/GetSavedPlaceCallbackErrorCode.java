/*
 * Maps the failures of a saved-place lookup to native integers, NOT_FOUND as 0 and INTERNAL_ERROR
 * as 1, assigned in declaration order by SwigNext; swigToEnum converts them back.
 */
package com.obsatro.welnenix.userprofile;

public enum GetSavedPlaceCallbackErrorCode {
  NOT_FOUND,
  INTERNAL_ERROR;

  public final int swigValue() {
    return swigValue;
  }

  public static GetSavedPlaceCallbackErrorCode swigToEnum(int swigValue) {
    GetSavedPlaceCallbackErrorCode[] swigValues = GetSavedPlaceCallbackErrorCode.class.getEnumConstants();
    // When values match positions the lookup is direct; a value such as -1 skips that path, finds
    // no match in the scan and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (GetSavedPlaceCallbackErrorCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + GetSavedPlaceCallbackErrorCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private GetSavedPlaceCallbackErrorCode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private GetSavedPlaceCallbackErrorCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private GetSavedPlaceCallbackErrorCode(GetSavedPlaceCallbackErrorCode swigEnum) {
    // Copies another constant's value, so both constants map to the same integer and counting
    // resumes after it.
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
