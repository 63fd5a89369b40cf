/*
 * States a search can report about further results, each carried to native code as a fixed integer
 * and converted back by swigToEnum. The states are none left, more available, the cap reached, or
 * the cap reached with more still available.
 */
package com.obsatro.welnenix.search;

public enum SearchResultsAvailability {
  NO_MORE_RESULTS_AVAILABLE(0),
  MORE_RESULTS_AVAILABLE(1),
  MAX_RESULTS_REACHED(2),
  MAX_RESULTS_REACHED_MORE_AVAILABLE(3);

  public final int swigValue() {
    return swigValue;
  }

  public static SearchResultsAvailability swigToEnum(int swigValue) {
    SearchResultsAvailability[] swigValues = SearchResultsAvailability.class.getEnumConstants();
    // Values equal ordinals, so 2 maps by index to MAX_RESULTS_REACHED. Values such as 4 or -1
    // skip the index, find nothing in the loop and throw IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SearchResultsAvailability swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + SearchResultsAvailability.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private SearchResultsAvailability() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private SearchResultsAvailability(int swigValue) {
    this.swigValue = swigValue;
    // After the last constant the counter holds 4.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private SearchResultsAvailability(SearchResultsAvailability swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next;

    private SwigNext() {}
  }
}
