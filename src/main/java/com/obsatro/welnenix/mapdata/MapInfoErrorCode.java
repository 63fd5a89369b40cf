/*
 * Two error codes that cross to native code as ints and are decoded by swigToEnum.
 */
package com.obsatro.welnenix.mapdata;

/**
 * Numbered by position through the counter: NO_MAP is 0 and OPERATION_CANCELED is 1, so inserting
 * a constant before either shifts the ints native code sees.
 */
public enum MapInfoErrorCode {
   NO_MAP,
   OPERATION_CANCELED;

   public final int swigValue() {
      return this.swigValue;
   }

   /**
    * Values other than 0 and 1 throw IllegalArgumentException.
    */
   public static MapInfoErrorCode swigToEnum(int value) {
      MapInfoErrorCode[] swigValues = MapInfoErrorCode.class.getEnumConstants();
      if( value < swigValues.length && value >= 0 && swigValues[value].swigValue == value )
         return swigValues[value];
      for( MapInfoErrorCode swigEnum : swigValues )
         if( swigEnum.swigValue == value )
            return swigEnum;
      throw new IllegalArgumentException( "No enum " + MapInfoErrorCode.class + " with value " + value);
   }

   private MapInfoErrorCode() {
      // Each implicit constant takes the current counter value, then increments it.
      this.swigValue = SwigNext.next++;
   }

   private MapInfoErrorCode(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
   }

   private MapInfoErrorCode(MapInfoErrorCode swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
   }

   private final int swigValue;

   public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
   }
}
