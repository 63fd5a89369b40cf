/*
 * Enum of geocoding failure codes exchanged with native code as integers. Because the constants
 * use the no-argument constructor, their values count up from 0 through SwigNext.next:
 * INVALID_COORDINATE is 0 and NO_PLACE_FOUND is 1.
 */
package com.obsatro.welnenix.geocoding;

public enum GeocodingStatusCode {
  INVALID_COORDINATE,
  NO_PLACE_FOUND;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the value as an array index first, then falls back to a linear scan. For example, 1
   * finds swigValues[1] with value 1 and returns NO_PLACE_FOUND; an unknown value throws.
   */
  public static GeocodingStatusCode swigToEnum(int swigValue) {
    GeocodingStatusCode[] swigValues = GeocodingStatusCode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (GeocodingStatusCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + GeocodingStatusCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private GeocodingStatusCode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private GeocodingStatusCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private GeocodingStatusCode(GeocodingStatusCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    /**
     * The counter lives in a nested class because enum constructors may not read the enum's own
     * non-constant static fields.
     */
    private static int next = 0;

    private SwigNext() {
    }
  }
}
