/*
 * Maps the two search-failure codes to and from the integers sent across JNI.
 */
package com.obsatro.welnenix.userprofile;

public enum SearchSavedPlacesCallbackErrorCode {
  INVALID_QUERY,
  INTERNAL_ERROR;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the constant at index swigValue first, then scans all constants, and throws for any
   * value that no constant holds. With the no-arg constructor, INVALID_QUERY is 0 and
   * INTERNAL_ERROR is 1, so 1 is found by index, while -1 or 2 fall through the scan and throw.
   */
  public static SearchSavedPlacesCallbackErrorCode swigToEnum(int swigValue) {
    SearchSavedPlacesCallbackErrorCode[] swigValues = SearchSavedPlacesCallbackErrorCode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SearchSavedPlacesCallbackErrorCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + SearchSavedPlacesCallbackErrorCode.class + " with value " + swigValue);
  }

  /**
   * Each constant takes SwigNext.next and increments it, numbering the constants 0 and 1 in
   * declaration order.
   */
  @SuppressWarnings("unused")
  private SearchSavedPlacesCallbackErrorCode() {
    this.swigValue = SwigNext.next++;
  }

  /**
   * Sets an explicit value and makes the next no-arg constant continue from that value plus one.
   */
  @SuppressWarnings("unused")
  private SearchSavedPlacesCallbackErrorCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private SearchSavedPlacesCallbackErrorCode(SearchSavedPlacesCallbackErrorCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter sits in a nested class because an enum constructor may not read the enum's own
   * non-constant static fields.
   */
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
