/*
 * Error codes for the trip-regions callback, each with an integer code: NO_MAP is 0 and
 * INVALID_TRIP is 1, by declaration order. swigToEnum maps a code back, trying the ordinal index
 * first and then a scan. For example, 1 gives INVALID_TRIP and 5 throws IllegalArgumentException.
 */
package com.obsatro.welnenix.mapdata;

public enum MapRegionsAlongTripErrorCode {
  NO_MAP,
  INVALID_TRIP;

  private final int swigValue;

  MapRegionsAlongTripErrorCode() {
    swigValue = SwigNext.next++;
  }

  public static MapRegionsAlongTripErrorCode swigToEnum(int value) {
    MapRegionsAlongTripErrorCode[] values = MapRegionsAlongTripErrorCode.class.getEnumConstants();
    if ((value < values.length) && (value >= 0) && values[value].swigValue == value)
      return values[value];
    for (MapRegionsAlongTripErrorCode e : values)
      if (e.swigValue == value)
        return e;
    throw new IllegalArgumentException("No enum " + MapRegionsAlongTripErrorCode.class + " with value " + value);
  }

  public final int swigValue() {
    return swigValue;
  }

  private MapRegionsAlongTripErrorCode(int value) {
    swigValue = value;
    SwigNext.next = swigValue + 1;
  }

  private MapRegionsAlongTripErrorCode(MapRegionsAlongTripErrorCode other) {
    swigValue = other.swigValue;
    SwigNext.next = swigValue + 1;
  }

  public static class SwigNext {
    /**
     * The counter sits in a nested class because enum constructors cannot read the enum's own
     * non-constant static fields.
     */
    private static int next = 0;

    private SwigNext() {}
  }

}
