/*
 * Converts native error codes for region-from-location lookups into Java constants and back, using
 * an int value stored in each constant. Constants built with the no-argument constructor take
 * consecutive values from a counter, so COORDINATES_OUTSIDE_MAP is 0, INVALID_COORDINATES 1 and
 * NO_MAP 2. Reordering the constants therefore changes the values exchanged with native code.
 */
package com.obsatro.welnenix.mapdata;

import app.support.Log2;

public enum MapRegionsFromLocationErrorCode {
  COORDINATES_OUTSIDE_MAP,
  INVALID_COORDINATES,
  NO_MAP;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * First treats the value as an array index, then falls back to a scan. For example, 1 hits
   * INVALID_COORDINATES directly, while 5 fails both steps and throws IllegalArgumentException.
   */
  public static MapRegionsFromLocationErrorCode swigToEnum(int swigValue) {
    MapRegionsFromLocationErrorCode[] swigValues = MapRegionsFromLocationErrorCode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (MapRegionsFromLocationErrorCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException(Log2.concat("No enum ", MapRegionsFromLocationErrorCode.class, " with value ", swigValue));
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
   * The counter lives in a nested class because an enum constructor may not read the enum's own
   * non-constant static fields.
   */
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {
    }
  }
}
