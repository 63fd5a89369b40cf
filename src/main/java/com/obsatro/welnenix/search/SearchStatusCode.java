/*
 * Holds the native search status codes as Java constants with explicit values 1 to 9, converted
 * both ways by swigValue and swigToEnum. Each constructor also sets SwigNext.next to the value
 * after its own.
 */
package com.obsatro.welnenix.search;

public enum SearchStatusCode {
  ABORTED(1),
  INTERNAL_ERROR(2),
  INVALID_STRING(3),
  INVALID_LOCATION(4),
  INVALID_PAGE_SIZE(5),
  INVALID_CATEGORY(6),
  INVALID_REGION(7),
  INVALID_OPTIONS(8),
  INVALID_POINT_OF_INTEREST_CATEGORY_TYPE(9);

  public final int swigValue() {
    return swigValue;
  }

  public static SearchStatusCode swigToEnum(int swigValue) {
    SearchStatusCode[] swigValues = SearchStatusCode.class.getEnumConstants();
    // The fast path needs each value to equal its index. ABORTED is 1 at index 0, so swigToEnum(1)
    // checks INTERNAL_ERROR (value 2), fails, and the loop finds ABORTED.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SearchStatusCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // A value such as 0 or 10 matches no constant.
    throw new IllegalArgumentException("No enum " + SearchStatusCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private SearchStatusCode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private SearchStatusCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private SearchStatusCode(SearchStatusCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
