/*
 * Wraps a native road restriction: an occupant count plus two vehicle type lists, one of excepted
 * vehicles and one of excluded vehicles. Queries go straight to native code, the lists come back
 * as non-owning VehicleTypeList wrappers, and VehicleType converts between native ints and
 * constants.
 */
package com.obsatro.welnenix.navcl.api.guidance;

/**
* Rules like which vehicle types may or may not enter this road, or how many people need to be in
* the car to enter.
*/
public class Restriction {
  /**
   * Set when this wrapper owns the native restriction; delete reads it to decide whether to free,
   * and clears it first so a repeat call cannot free again.
   */
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
  
  public Restriction(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(Restriction obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings("deprecation")
  @Override
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiGuidanceJNI.delete_Restriction(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
  * Returns if element has a valid VehicleType.
  */
  public boolean isValid() {
    return TomTomWelneNixNavCLApiGuidanceJNI.Restriction_isValid(swigCPtr, this);
  }
  
  @Override
  public String toString() {
    return TomTomWelneNixNavCLApiGuidanceJNI.Restriction_toString(swigCPtr, this);
  }
  
  public int getOccupantCount() {
    return TomTomWelneNixNavCLApiGuidanceJNI.Restriction_getOccupantCount(swigCPtr, this);
  }
  
  /**
  * If this list is not empty, only the vehicles in this list may pass.
  */
  public VehicleTypeList getExceptedVehicles() {
    // Created with ownership false, so deleting or dropping the returned list never frees the
    // native data.
    return new VehicleTypeList(TomTomWelneNixNavCLApiGuidanceJNI.Restriction_getExceptedVehicles(swigCPtr, this), false);
  }
  
  /**
  * If this list is not empty, the excluded vehicles may not pass.
  */
  public VehicleTypeList getExcludedVehicles() {
    return new VehicleTypeList(TomTomWelneNixNavCLApiGuidanceJNI.Restriction_getExcludedVehicles(swigCPtr, this), false);
  }
  
  public Restriction(Restriction other) {
    // Allocates a native copy of other owned by the new wrapper.
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_Restriction__SWIG_0(getCPtr(other), other), true);
  }
  
  public enum VehicleType {
    CAR,
    MOTORCYCLE,
    BUS,
    TRUCK,
    BICYCLE,
    SCOOTER;
    
    public final int swigValue() {
      return swigValue;
    }
    
    /**
     * Constants are numbered 0 to 5 in declaration order, so 3 is found by index as TRUCK; 6 or a
     * negative value finds no match and throws IllegalArgumentException.
     */
    public static VehicleType swigToEnum(int swigValue) {
      VehicleType[] swigValues = VehicleType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (VehicleType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + VehicleType.class + " with value " + swigValue);
    }
    
    @SuppressWarnings("unused")
    private VehicleType() {
      this.swigValue = SwigNext.next++;
    }
    
    @SuppressWarnings("unused")
    private VehicleType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }
    
    @SuppressWarnings("unused")
    private VehicleType(VehicleType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }
    
    private final int swigValue;
    
    /**
     * Separate holder class because enum constructors cannot touch the enum's own static fields.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }
  
}
