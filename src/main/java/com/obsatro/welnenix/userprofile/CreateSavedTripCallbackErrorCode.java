/*
 * Maps the error code passed to CreateSavedTripCallbackNative.onCreateSavedTripFailed to and from
 * its native int. The enum has one constant, INTERNAL_ERROR, numbered 0 by the shared counter.
 */
package com.obsatro.welnenix.userprofile;

import app.support.Log2;

public enum CreateSavedTripCallbackErrorCode {
  INTERNAL_ERROR;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * The fast path accepts only 0; any other int, e.g. 1, fails both the index check and the scan
   * and throws IllegalArgumentException.
   */
  public static CreateSavedTripCallbackErrorCode swigToEnum(int swigValue) {
    CreateSavedTripCallbackErrorCode[] swigValues = CreateSavedTripCallbackErrorCode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    } else {
      for (CreateSavedTripCallbackErrorCode swigEnum : swigValues) {
        if (swigEnum.swigValue == swigValue) {
          return swigEnum;
        }
      }
      throw new IllegalArgumentException(Log2.concat("No enum ", CreateSavedTripCallbackErrorCode.class, " with value ", swigValue));
    }
  }

  /**
   * Reads and then increments SwigNext.next, because the enum's own static fields are off limits
   * to its constructors.
   */
  private CreateSavedTripCallbackErrorCode() {
    this.swigValue = SwigNext.next++;
  }

  private CreateSavedTripCallbackErrorCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private CreateSavedTripCallbackErrorCode(CreateSavedTripCallbackErrorCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
