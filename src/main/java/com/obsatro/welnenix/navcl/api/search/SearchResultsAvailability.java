package com.obsatro.welnenix.navcl.api.search;

/**
 * Enum with flags indicating if there are more results available from the search backend.
 */
public enum SearchResultsAvailability {
  /** There is no more search result available up to this point. */
  NO_MORE_RESULTS_AVAILABLE,
  /** There are more search results available up to this point. */
  MORE_RESULTS_AVAILABLE,
  /**
   * Maximum number of search results was reached at the backend but it is unknown if there are more results
   * available.
   * You might consider increasing the result limit by setting
   * {@link SearchQuery#setMaximumResultCount(long)} if you want all available results.
   */
  MAX_RESULTS_REACHED,
  /**
   * Maximum number of search results was reached at the backend and there are more results available.
   * You might consider increasing the result limit by setting 
   * {@link SearchQuery#setMaximumResultCount(long)} if you want all available results.
   */
  MAX_RESULTS_REACHED_MORE_AVAILABLE;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Values are 0 to 3 in declaration order. For example, 2 is MAX_RESULTS_REACHED, found at index
   * 2 without a scan. Values outside 0 to 3 throw IllegalArgumentException.
   */
  public static SearchResultsAvailability swigToEnum(int swigValue) {
    SearchResultsAvailability[] swigValues = SearchResultsAvailability.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SearchResultsAvailability swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + SearchResultsAvailability.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private SearchResultsAvailability() {
    // A constant declared without a value takes the counter and advances it. Inserting a constant
    // therefore renumbers every later one, and the numbering must match the native values.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private SearchResultsAvailability(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private SearchResultsAvailability(SearchResultsAvailability swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter is kept in a nested class because an enum constructor may not read the enum's own
   * non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
