/*
 * Errors a native region-from-location lookup can report, each carrying the int used across the
 * native boundary. With no explicit values they get 0, 1 and 2 in declaration order.
 */
package com.obsatro.welnenix.navcl.api.mapdata;

public enum MapRegionsFromLocationErrorCode {
  COORDINATES_OUTSIDE_MAP,
  INVALID_COORDINATES,
  NO_MAP;

  public final int swigValue() {
    return swigValue;
  }

  public static MapRegionsFromLocationErrorCode swigToEnum(int swigValue) {
    MapRegionsFromLocationErrorCode[] swigValues = MapRegionsFromLocationErrorCode.class.getEnumConstants();
    // When the value equals its array index there is a direct hit, so swigToEnum(2) returns
    // NO_MAP; otherwise a linear scan runs, and an unknown value such as 3 throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (MapRegionsFromLocationErrorCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + MapRegionsFromLocationErrorCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private MapRegionsFromLocationErrorCode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private MapRegionsFromLocationErrorCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private MapRegionsFromLocationErrorCode(MapRegionsFromLocationErrorCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * An enum constructor cannot read its own enum's non-constant static fields, so the counter
   * lives here.
   */
  static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
