/*
 * Maps each kind of search result to a fixed integer shared with native code, and turns such an
 * integer back into its constant through swigToEnum. The constructors record each value and keep a
 * counter one past the last value seen.
 */
package com.obsatro.welnenix.search;

public enum ResultType {
  NONE(0),
  POINT_OF_INTEREST(1),
  POINT_OF_INTEREST_CATEGORY(2),
  ADDRESS(3),
  CITY(4),
  COUNTRY(5),
  FAVORITE(6),
  RECENT_DESTINATION(7);

  public final int swigValue() {
    return swigValue;
  }

  public static ResultType swigToEnum(int swigValue) {
    ResultType[] swigValues = ResultType.class.getEnumConstants();
    // Each value here equals its constant's ordinal, so 3 indexes straight to ADDRESS. The loop
    // below only runs for values that miss their slot, and a value with no constant, such as 8 or
    // -1, ends in IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ResultType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ResultType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ResultType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ResultType(int swigValue) {
    this.swigValue = swigValue;
    // Leaves the counter one past this value, so after RECENT_DESTINATION it holds 8.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ResultType(ResultType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter sits in a nested class because enum constructors may not use the enum's own
   * non-constant static fields.
   */
  public static class SwigNext {
    private static int next;

    private SwigNext() {}
  }
}
