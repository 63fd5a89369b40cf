/*
 * Names the four kinds of hierarchical search step and pairs each with the integer the native
 * layer uses. Each constant takes the next value of a shared counter in declaration order, so
 * SELECT_OPTION is 0 and DESTINATION is 3.
 */
package com.obsatro.welnenix.navcl.api.search.hierarchical;

public enum SearchStepType {
  SELECT_OPTION,
  SELECT_PATH,
  SEARCH,
  DESTINATION;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the constant at index swigValue first, then scans all constants; for example, 2 returns
   * SEARCH directly, and 9 throws IllegalArgumentException.
   */
  public static SearchStepType swigToEnum(int swigValue) {
    SearchStepType[] swigValues = SearchStepType.class.getEnumConstants();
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

  /**
   * An explicit value resets the counter, so the constants after it continue from value plus one.
   */
  @SuppressWarnings("unused")
  private SearchStepType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private SearchStepType(SearchStepType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter sits in a nested class because enum constructors may not read the enum's own
   * non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
