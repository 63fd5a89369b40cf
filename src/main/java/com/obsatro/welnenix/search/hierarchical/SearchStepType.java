/*
 * Enumerates four kinds of hierarchical search step, each carrying an int code for conversion to
 * and from native values. The constants take no arguments, so each gets the next SwigNext counter
 * value: SELECT_OPTION 0 through DESTINATION 3.
 */
package com.obsatro.welnenix.search.hierarchical;

public enum SearchStepType {
  SELECT_OPTION,
  SELECT_PATH,
  SEARCH,
  DESTINATION;

  public final int swigValue() {
    return swigValue;
  }

  public static SearchStepType swigToEnum(int swigValue) {
    SearchStepType[] swigValues = SearchStepType.class.getEnumConstants();
    // Fast path when the code equals the array index, e.g. 2 yields SEARCH; otherwise scan all
    // constants, and throw on an unknown code.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SearchStepType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + SearchStepType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private SearchStepType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private SearchStepType(int swigValue) {
    this.swigValue = swigValue;
    // Keeps the counter one past an explicit code so later implicit constants follow it.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private SearchStepType(SearchStepType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
