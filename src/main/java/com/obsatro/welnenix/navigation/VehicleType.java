/*
 * Types of vehicle, each carrying the int used in native calls, numbered from 0 in declaration
 * order through the shared counter in SwigNext, so BICYCLE is 0, CAR is 2 and VAN is 7. swigToEnum
 * maps such an int back to its constant.
 */
package com.obsatro.welnenix.navigation;

public enum VehicleType {
  BICYCLE,
  BUS,
  CAR,
  MOTORCYCLE,
  PEDESTRIAN,
  TAXI,
  TRUCK,
  VAN;
  
  private final int swigValue;
  
  VehicleType() {
    // Reads the counter and then advances it, which gives each constant the next number.
    swigValue = SwigNext.next++;
  }
  
  public final int swigValue() {
    return swigValue;
  }
  
  public static VehicleType swigToEnum(int swigValue) {
    VehicleType[] swigValues = VehicleType.class.getEnumConstants();
    // For 6 the fast index lookup returns TRUCK; a value such as 8 fails both the lookup and the
    // scan, and the method throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + VehicleType.class + " with value " + swigValue);
  }
  
  VehicleType(int swigValue) {
    this.swigValue = swigValue;
    // The counter moves past the explicit value, so numbering continues from it.
    SwigNext.next = swigValue+1;
  }
  
  VehicleType(VehicleType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = swigValue+1;
  }
  
  public static class SwigNext {
    private static int next;
    
    private SwigNext() {}
  }
  
}
