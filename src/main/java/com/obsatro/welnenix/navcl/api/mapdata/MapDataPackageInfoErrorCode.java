/*
 * Error codes reported with a failed package-info query; onMapDataPackageInfoError sends the code
 * to native code as its int swigValue. The constants declare no values, so each takes the shared
 * counter in turn: CANNOT_REACH_MAP_DATA_PACKAGE_SOURCE_LOCATION 0, INVALID_MAP_REGION_ID 1,
 * COMMUNICATION_ERROR 2, NO_NETWORK_CONNECTION 3.
 */
package com.obsatro.welnenix.navcl.api.mapdata;

public enum MapDataPackageInfoErrorCode {
  CANNOT_REACH_MAP_DATA_PACKAGE_SOURCE_LOCATION,
  INVALID_MAP_REGION_ID,
  COMMUNICATION_ERROR,
  NO_NETWORK_CONNECTION;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * With values equal to positions, the fast path always hits for 0 to 3, e.g. 2 gives
   * swigValues[2] = COMMUNICATION_ERROR. Any other int falls through the scan and throws
   * IllegalArgumentException.
   */
  public static MapDataPackageInfoErrorCode swigToEnum(int swigValue) {
    MapDataPackageInfoErrorCode[] swigValues = MapDataPackageInfoErrorCode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (MapDataPackageInfoErrorCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + MapDataPackageInfoErrorCode.class + " with value " + swigValue);
  }

  /**
   * Each constant declared without an argument lands here, taking SwigNext.next and then
   * incrementing it.
   */
  @SuppressWarnings("unused")
  private MapDataPackageInfoErrorCode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private MapDataPackageInfoErrorCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private MapDataPackageInfoErrorCode(MapDataPackageInfoErrorCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
