package com.obsatro.welnenix.navcl.api.search;

/**
 * Options which can be set on the {@link SearchQuery} to control which 
 * information is loaded from the backend.
 */
public enum SearchOption {
  /** Enable result combination at the backend. */
  COMBINE_RESULTS(1),
  /** Load and store icon URIs for search results. */
  FETCH_PLACE_ICON_URIS(2);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Values start at 1, so the index shortcut misses. For 1 it finds FETCH_PLACE_ICON_URIS with
   * value 2 and then scans. A value of 0, or anything other than 1 or 2, throws
   * IllegalArgumentException.
   */
  public static SearchOption swigToEnum(int swigValue) {
    SearchOption[] swigValues = SearchOption.class.getEnumConstants();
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
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private SearchOption(SearchOption swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
