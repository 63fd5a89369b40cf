/*
 * Maps the two native place-deletion error codes to constants holding the native integer, and
 * turns integers back into constants.
 */
package com.obsatro.welnenix.userprofile;

import app.support.Log2;

public enum DeleteSavedPlacesCallbackErrorCode
{
  NOT_FOUND, 
  INTERNAL_ERROR;

  private final int swigValue;

  private DeleteSavedPlacesCallbackErrorCode() {
    // Constants declared without a value take the counter and advance it, so NOT_FOUND gets 0 and
    // INTERNAL_ERROR gets 1.
    this.swigValue = SwigNext.next++;
  }

  private DeleteSavedPlacesCallbackErrorCode(int value) {
    this.swigValue = value;
    SwigNext.next = value + 1;
  }

  private DeleteSavedPlacesCallbackErrorCode(DeleteSavedPlacesCallbackErrorCode other) {
    this.swigValue = other.swigValue;
    SwigNext.next = this.swigValue + 1;
  }

  public static DeleteSavedPlacesCallbackErrorCode swigToEnum(int value)
  {
    DeleteSavedPlacesCallbackErrorCode[] constants = (DeleteSavedPlacesCallbackErrorCode[])DeleteSavedPlacesCallbackErrorCode.class.getEnumConstants();
    // Value 1 sits at position 1 and returns INTERNAL_ERROR at once; other values fall to the
    // scan, and no match, as for -1 or 5, throws IllegalArgumentException.
    if ((value < constants.length) && (value >= 0) && (constants[value].swigValue == value)) {
      return constants[value];
    }
    for (DeleteSavedPlacesCallbackErrorCode code : constants) {
      if (code.swigValue == value)
        return code;
    }
    throw new IllegalArgumentException(Log2.concat("No enum ", DeleteSavedPlacesCallbackErrorCode.class, " with value ", value));
  }

  public final int swigValue()
  {
    return this.swigValue;
  }

  // Value given to the next constant declared without an explicit one.
  public static class SwigNext
  {
    /**
     * Kept in a nested class because an enum constructor may not read the enum's own static
     * fields.
     */
    private static int next = 0;

    private SwigNext() {}
  }
}
