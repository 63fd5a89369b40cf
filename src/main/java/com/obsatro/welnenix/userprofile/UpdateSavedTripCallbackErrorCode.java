/*
 * Lists the reasons a saved-trip update can fail and maps each one to the integer passed across
 * the native boundary. Both constants use the no-argument constructor, so NOT_FOUND gets 0 and
 * INTERNAL_ERROR gets 1 from the counter SwigNext.next.
 */
package com.obsatro.welnenix.userprofile;

/**
 * The error reason for a failed updateTrip operation
 */
public enum UpdateSavedTripCallbackErrorCode {
  NOT_FOUND,
  INTERNAL_ERROR;

  public final int swigValue() {
    return swigValue;
  }

  public static UpdateSavedTripCallbackErrorCode swigToEnum(int swigValue) {
    UpdateSavedTripCallbackErrorCode[] swigValues = UpdateSavedTripCallbackErrorCode.class.getEnumConstants();
    // Fast path: 1 indexes INTERNAL_ERROR, whose value is 1, so it is returned directly; the loop
    // covers values that differ from their index, and 2 or -1 throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (UpdateSavedTripCallbackErrorCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + UpdateSavedTripCallbackErrorCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private UpdateSavedTripCallbackErrorCode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private UpdateSavedTripCallbackErrorCode(int swigValue) {
    this.swigValue = swigValue;
    // Later constants then continue numbering at swigValue+1.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private UpdateSavedTripCallbackErrorCode(UpdateSavedTripCallbackErrorCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    /**
     * The counter is nested because enum constructors may not read the enum's own non-constant
     * static fields.
     */
    private static int next = 0;

    private SwigNext() {}
  }
}
