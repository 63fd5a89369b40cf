/*
 * Error codes that cross to native code as ints, as onMapDataPackageInfoError does through
 * swigValue, and that are mapped back with swigToEnum.
 */
package com.obsatro.welnenix.mapdata;

/**
 * No constant sets a value, so the counter numbers them by position:
 * CANNOT_REACH_MAP_DATA_PACKAGE_SOURCE_LOCATION 0, INVALID_MAP_REGION_ID 1, COMMUNICATION_ERROR 2,
 * NO_NETWORK_CONNECTION 3; reordering changes these ints.
 */
public enum MapDataPackageInfoErrorCode {
   CANNOT_REACH_MAP_DATA_PACKAGE_SOURCE_LOCATION,
   INVALID_MAP_REGION_ID,
   COMMUNICATION_ERROR,
   NO_NETWORK_CONNECTION;

   public final int swigValue() {
      return this.swigValue;
   }

   /**
    * Any value outside 0 to 3 throws IllegalArgumentException.
    */
   public static MapDataPackageInfoErrorCode swigToEnum(int value) {
      MapDataPackageInfoErrorCode[] swigValues = MapDataPackageInfoErrorCode.class.getEnumConstants();
      if( value < swigValues.length && value >= 0 && swigValues[value].swigValue == value )
         return swigValues[value];
      for( MapDataPackageInfoErrorCode swigEnum : swigValues )
         if( swigEnum.swigValue == value )
            return swigEnum;
      throw new IllegalArgumentException( "No enum " + MapDataPackageInfoErrorCode.class + " with value " + value);
   }

   private MapDataPackageInfoErrorCode() {
      this.swigValue = SwigNext.next++;
   }

   private MapDataPackageInfoErrorCode(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
   }

   private MapDataPackageInfoErrorCode(MapDataPackageInfoErrorCode swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
   }

   private final int swigValue;

   public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
   }
}
