package com.obsatro.welnenix.navcl.api.search;

/**
 * Describes the type of a {@link SearchResult}.
 */
public enum ResultType {
  /** Undetermined result type. */
  NONE,
  /** A point of interest, for example a restaurant, a museum or a monument. */
  POINT_OF_INTEREST,
  /** A point of interest category, for examples a category for restaurants. */
  POINT_OF_INTEREST_CATEGORY,
  /** An address. */
  ADDRESS,
  /** A city. */
  CITY,
  /** A country. */
  COUNTRY,
  /** A location that was previously stored as favorite. */
  FAVORITE,
  /** A recently used destination. */
  RECENT_DESTINATION;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Maps a native integer back to a constant. Values here run 0 to 7 in declaration order, so the
   * index is tried first; any other value falls back to a scan and then throws
   * IllegalArgumentException.
   */
  public static ResultType swigToEnum(int swigValue) {
    ResultType[] swigValues = ResultType.class.getEnumConstants();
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
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ResultType(ResultType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives in a nested class because an enum constructor may not read the enum's own
   * non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
