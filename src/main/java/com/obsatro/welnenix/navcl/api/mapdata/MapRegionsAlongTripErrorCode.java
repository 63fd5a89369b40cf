/*
 * Maps each error constant to the integer value used on the native side and converts such integers
 * back to constants.
 */
package com.obsatro.welnenix.navcl.api.mapdata;

/**
 * Error codes reported to onMapRegionsAlongTripError.
 */
public enum MapRegionsAlongTripErrorCode {

  NO_MAP,

  INVALID_TRIP;

  public final int swigValue() {
    return swigValue;
  }

  public static MapRegionsAlongTripErrorCode swigToEnum(int swigValue) {
    MapRegionsAlongTripErrorCode[] swigValues = MapRegionsAlongTripErrorCode.class.getEnumConstants();
    // Fast path: when the constant at that ordinal carries the same value, it is returned
    // directly, so swigToEnum(1) returns INVALID_TRIP. Otherwise a linear search runs, and an
    // unmatched value throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (MapRegionsAlongTripErrorCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + MapRegionsAlongTripErrorCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private MapRegionsAlongTripErrorCode() {
    // Through this counter, NO_MAP gets 0 and INVALID_TRIP gets 1.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private MapRegionsAlongTripErrorCode(int swigValue) {
    this.swigValue = swigValue;
    // Later constants without an explicit value continue from swigValue + 1.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private MapRegionsAlongTripErrorCode(MapRegionsAlongTripErrorCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Enum constructors may not read the enum's own non-constant static fields, so the counter lives
   * in this nested class.
   */
  static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
