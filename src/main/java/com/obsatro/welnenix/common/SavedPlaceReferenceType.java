/*
 * Maps native type codes to four constants, each taking its code from a counter in declaration
 * order: FAVORITE is 0, WORK 1, HOME 2 and RECENT 3. swigToEnum turns a code back into its
 * constant.
 */
package com.obsatro.welnenix.common;

public enum SavedPlaceReferenceType {
  FAVORITE,
  WORK,
  HOME,
  RECENT;

  public final int swigValue() {
    return swigValue;
  }

  public static SavedPlaceReferenceType swigToEnum(int swigValue) {
    SavedPlaceReferenceType[] swigValues = SavedPlaceReferenceType.class.getEnumConstants();
    // Fast path when the code equals its array position; otherwise scan every constant, and throw
    // if none matches, as for 7.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SavedPlaceReferenceType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + SavedPlaceReferenceType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private SavedPlaceReferenceType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private SavedPlaceReferenceType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private SavedPlaceReferenceType(SavedPlaceReferenceType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives in a nested class because an enum constructor cannot read the enum's own
   * static fields.
   */
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
