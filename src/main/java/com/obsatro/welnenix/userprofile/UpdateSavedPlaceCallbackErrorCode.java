/*
 * Lists the reasons a saved-place update can fail and maps each one to the integer used across the
 * native boundary. Every constant uses the no-argument constructor, so they receive 0, 1 and 2 in
 * declaration order from the counter SwigNext.next.
 */
package com.obsatro.welnenix.userprofile;

/**
 * The error reason for a failed updatePlace operation
 */
public enum UpdateSavedPlaceCallbackErrorCode {
  UPDATE_NOT_ALLOWED,
  NOT_FOUND,
  INTERNAL_ERROR;

  public final int swigValue() {
    return swigValue;
  }

  public static UpdateSavedPlaceCallbackErrorCode swigToEnum(int swigValue) {
    UpdateSavedPlaceCallbackErrorCode[] swigValues = UpdateSavedPlaceCallbackErrorCode.class.getEnumConstants();
    // Fast path: for 1, index 1 holds NOT_FOUND with value 1, which is returned at once; the loop
    // handles values that differ from their index, and unknown values such as 3 or -1 throw.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (UpdateSavedPlaceCallbackErrorCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + UpdateSavedPlaceCallbackErrorCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private UpdateSavedPlaceCallbackErrorCode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private UpdateSavedPlaceCallbackErrorCode(int swigValue) {
    this.swigValue = swigValue;
    // Later constants then continue numbering at swigValue+1.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private UpdateSavedPlaceCallbackErrorCode(UpdateSavedPlaceCallbackErrorCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    /**
     * The counter sits in a nested class because an enum constructor may not read the enum's own
     * non-constant static fields.
     */
    private static int next = 0;

    private SwigNext() {}
  }
}
