/*
 * Options that can be added to a search query, each carried to native code as a fixed integer and
 * converted back by swigToEnum.
 */
package com.obsatro.welnenix.search;

public enum SearchOption {
  COMBINE_RESULTS(1),
  FETCH_PLACE_ICON_URIS(2);

  public final int swigValue() {
    return swigValue;
  }

  public static SearchOption swigToEnum(int swigValue) {
    SearchOption[] swigValues = SearchOption.class.getEnumConstants();
    // Values here start at 1, so the index shortcut misses. For 1, index 1 holds
    // FETCH_PLACE_ICON_URIS with value 2, so the loop finds COMBINE_RESULTS. For 2, the index is
    // out of range, so the loop finds FETCH_PLACE_ICON_URIS. Any other value throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SearchOption swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + SearchOption.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private SearchOption() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private SearchOption(int swigValue) {
    this.swigValue = swigValue;
    // After both constants the counter holds 3.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private SearchOption(SearchOption swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next;

    private SwigNext() {}
  }
}
