/*
 * Maps the native error codes for storing a parking position to Java constants, each with an
 * integer swigValue. Constants declared without a value take the next number from SwigNext, so
 * these three are 0, 1 and 2.
 */
package com.obsatro.welnenix.personalization;

public enum StoreVehicleParkingPositionErrorCode {
  INTERNAL_ERROR,
  VEHICLE_ID_NOT_PROVIDED_ERROR,
  VEHICLE_ID_LENGTH_ERROR;

  public final int swigValue() {
    return swigValue;
  }
  
  public static StoreVehicleParkingPositionErrorCode swigToEnum(int swigValue) {
    StoreVehicleParkingPositionErrorCode[] swigValues = StoreVehicleParkingPositionErrorCode.class.getEnumConstants();
    // This shortcut handles dense numbering: value 1 indexes VEHICLE_ID_NOT_PROVIDED_ERROR, whose
    // swigValue is 1, so it returns at once. Any other value falls to a linear scan, and a value
    // such as 3 or -1 ends in IllegalArgumentException.
    if(swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for(StoreVehicleParkingPositionErrorCode swigEnum : swigValues)
      if(swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + StoreVehicleParkingPositionErrorCode.class + " with value " + swigValue);
  }
  
  /**
   * The counter sits in a nested class because Java bars enum constructors from reading the enum's
   * own non-constant static fields.
   */
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
  
  private final int swigValue;

  private StoreVehicleParkingPositionErrorCode() {
    this.swigValue = SwigNext.next++;
  }

  private StoreVehicleParkingPositionErrorCode(int swigValue) {
    this.swigValue = swigValue;
    // Restarts numbering after an explicit value, so a plain constant declared after it gets
    // swigValue+1.
    SwigNext.next = swigValue+1;
  }

  private StoreVehicleParkingPositionErrorCode(StoreVehicleParkingPositionErrorCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

}
