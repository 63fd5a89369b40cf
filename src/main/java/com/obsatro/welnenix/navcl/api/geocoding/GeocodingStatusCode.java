/*
 * Maps native geocoding error codes to Java constants. The no-arg constructor numbers each
 * constant from 0 in declaration order, so INVALID_COORDINATE is 0 and NO_PLACE_FOUND is 1.
 */
package com.obsatro.welnenix.navcl.api.geocoding;

public enum GeocodingStatusCode {
  INVALID_COORDINATE,
  NO_PLACE_FOUND;
  
  public final int swigValue() {
    return swigValue;
  }
  
  public static GeocodingStatusCode swigToEnum(int swigValue) {
    GeocodingStatusCode[] swigValues = GeocodingStatusCode.class.getEnumConstants();
    // The constant at index swigValue is tried first, which matches when values are sequential.
    // Otherwise every constant is scanned, and a value none of them has, such as 2 or -1, throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (GeocodingStatusCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + GeocodingStatusCode.class + " with value " + swigValue);
  }
  
  private GeocodingStatusCode() {
    this.swigValue = SwigNext.next++;
  }
  
  private GeocodingStatusCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }
  
  private GeocodingStatusCode(GeocodingStatusCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }
  
  private final int swigValue;
  
  /**
   * The counter sits in a nested class because an enum constructor may not read the enum's own
   * static fields.
   */
  static class SwigNext {
    private static int next = 0;
  }
}
