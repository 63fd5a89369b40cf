/*
 * Maps the error code passed to CreateSavedPlaceCallbackNative.onCreateSavedPlaceFailed to and
 * from the native int. Its single constant, INTERNAL_ERROR, receives value 0 from the shared
 * counter.
 */
package com.obsatro.welnenix.userprofile;

import app.support.Log2;

public enum CreateSavedPlaceCallbackErrorCode {
  INTERNAL_ERROR;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Only 0 maps back, through the fast path; any other int fails the scan of the one constant and
   * throws IllegalArgumentException.
   */
  public static CreateSavedPlaceCallbackErrorCode swigToEnum(int swigValue) {
    CreateSavedPlaceCallbackErrorCode[] swigValues = CreateSavedPlaceCallbackErrorCode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    } else {
      for (CreateSavedPlaceCallbackErrorCode swigEnum : swigValues) {
        if (swigEnum.swigValue == swigValue) {
          return swigEnum;
        }
      }
      throw new IllegalArgumentException(Log2.concat("No enum ", CreateSavedPlaceCallbackErrorCode.class, " with value ", swigValue));
    }
  }

  /**
   * Numbering comes from the counter in SwigNext, because enum constructors may not touch the
   * enum's own static fields.
   */
  private CreateSavedPlaceCallbackErrorCode() {
    this.swigValue = SwigNext.next++;
  }

  private CreateSavedPlaceCallbackErrorCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private CreateSavedPlaceCallbackErrorCode(CreateSavedPlaceCallbackErrorCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
