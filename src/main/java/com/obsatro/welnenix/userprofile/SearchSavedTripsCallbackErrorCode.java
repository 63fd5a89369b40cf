/*
 * Maps the two search-trips failure codes to and from the integers sent across JNI.
 */
package com.obsatro.welnenix.userprofile;

public enum SearchSavedTripsCallbackErrorCode {
  INVALID_QUERY,
  INTERNAL_ERROR;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Index lookup first, then a full scan, then an exception. INVALID_QUERY is 0 and INTERNAL_ERROR
   * is 1, so 0 returns by index, while 7 scans every constant and throws.
   */
  public static SearchSavedTripsCallbackErrorCode swigToEnum(int swigValue) {
    SearchSavedTripsCallbackErrorCode[] swigValues = SearchSavedTripsCallbackErrorCode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SearchSavedTripsCallbackErrorCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + SearchSavedTripsCallbackErrorCode.class + " with value " + swigValue);
  }

  /**
   * Numbers the constants 0 and 1 in declaration order from the shared counter.
   */
  @SuppressWarnings("unused")
  private SearchSavedTripsCallbackErrorCode() {
    this.swigValue = SwigNext.next++;
  }

  /**
   * Makes any later no-arg constant continue from swigValue plus one.
   */
  @SuppressWarnings("unused")
  private SearchSavedTripsCallbackErrorCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private SearchSavedTripsCallbackErrorCode(SearchSavedTripsCallbackErrorCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Nested so enum constructors can update the counter; an enum constructor may not read the
   * enum's own static fields.
   */
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
