/*
 * Maps the deletion failure reasons sent through DeleteProfileCallbackNative to and from native
 * ints. Constants are numbered by declaration order: INVALID_PROFILE_ID 0, PROFILE_NOT_FOUND 1,
 * INTERNAL_ERROR 2.
 */
package com.obsatro.welnenix.userprofile;

import app.support.Log2;

public enum DeleteProfileErrorCode {
  INVALID_PROFILE_ID,
  PROFILE_NOT_FOUND,
  INTERNAL_ERROR;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Example: 1 passes the bounds check and yields PROFILE_NOT_FOUND; 3 or -1 match nothing and
   * throw IllegalArgumentException.
   */
  public static DeleteProfileErrorCode swigToEnum(int swigValue) {
    DeleteProfileErrorCode[] swigValues = DeleteProfileErrorCode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
      return swigValues[swigValue];
    } else {
      for (DeleteProfileErrorCode swigEnum : swigValues) {
        if (swigEnum.swigValue == swigValue) {
          return swigEnum;
        }
      }
      throw new IllegalArgumentException(Log2.concat("No enum ", DeleteProfileErrorCode.class, " with value ", swigValue));
    }
  }

  /**
   * Each constant takes the counter's current value and then increments it, giving 0, 1 and 2.
   */
  private DeleteProfileErrorCode() {
    this.swigValue = SwigNext.next++;
  }

  private DeleteProfileErrorCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private DeleteProfileErrorCode(DeleteProfileErrorCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
