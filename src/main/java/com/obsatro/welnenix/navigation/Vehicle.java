/*
 * Wraps a native vehicle description with engines, occupants, weight, dimensions, speed and a
 * vehicle type. Each setter and getter is a single native call on the stored pointer, and values
 * are passed through without range checks in Java. Enums cross the boundary as ints: a VehicleType
 * goes out through swigValue(), and VehicleType.swigToEnum or EngineType.swigToEnum turns the
 * returned ints back into constants. Engine getters wrap whatever pointer the native side returns
 * in a new Java object that owns it.
 */
package com.obsatro.welnenix.navigation;

public class Vehicle {
  /**
   * Native address, set to 0 after delete; getCPtr sends 0 for a null Vehicle.
   */
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public Vehicle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(Vehicle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the free and the pointer is then zeroed, so repeated delete
        // or finalize calls skip the native free.
        swigCMemOwn = false;
        TomTomWelneNixNavigationJNI.delete_Vehicle(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void addEngine(CombustionEngine engine) {
    // Overloads pick the native entry by the static type of the argument, so the combustion and
    // electric variants reach different native functions.
    TomTomWelneNixNavigationJNI.Vehicle_addEngine__SWIG_0(swigCPtr, this, CombustionEngine.getCPtr(engine), engine);
  }
  
  public void addEngine(ElectricEngine engine) {
    TomTomWelneNixNavigationJNI.Vehicle_addEngine__SWIG_1(swigCPtr, this, ElectricEngine.getCPtr(engine), engine);
  }
  
  public EngineType getEngineType() {
    // The native int is mapped back to a constant, and the call throws if no EngineType constant
    // has that value.
    return EngineType.swigToEnum(TomTomWelneNixNavigationJNI.Vehicle_getEngineType(swigCPtr, this));
  }
  
  public CombustionEngine getCombustionEngine() {
    // The new CombustionEngine owns the returned pointer and frees it in its own delete,
    // separately from this vehicle.
    return new CombustionEngine(TomTomWelneNixNavigationJNI.Vehicle_getCombustionEngine(swigCPtr, this), true);
  }
  
  public ElectricEngine getElectricEngine() {
    return new ElectricEngine(TomTomWelneNixNavigationJNI.Vehicle_getElectricEngine(swigCPtr, this), true);
  }
  
  public void setNumberOfOccupants(int numberOfOccupants) {
    // Any int is accepted, including zero and negative values; there is no check in Java before
    // the native call.
    TomTomWelneNixNavigationJNI.Vehicle_setNumberOfOccupants(swigCPtr, this, numberOfOccupants);
  }
  
  public void setWeightInKg(int weight) {
    TomTomWelneNixNavigationJNI.Vehicle_setWeightInKg(swigCPtr, this, weight);
  }
  
  public void setLengthInCm(int length) {
    TomTomWelneNixNavigationJNI.Vehicle_setLengthInCm(swigCPtr, this, length);
  }
  
  public void setWidthInCm(int width) {
    TomTomWelneNixNavigationJNI.Vehicle_setWidthInCm(swigCPtr, this, width);
  }
  
  public void setHeightInCm(int height) {
    TomTomWelneNixNavigationJNI.Vehicle_setHeightInCm(swigCPtr, this, height);
  }
  
  public void setSpeedInKmph(int maxSpeed) {
    TomTomWelneNixNavigationJNI.Vehicle_setSpeedInKmph(swigCPtr, this, maxSpeed);
  }
  
  public void setVehicleType(VehicleType vehicleType) {
    // Passing null throws NullPointerException at swigValue(), before any native call.
    TomTomWelneNixNavigationJNI.Vehicle_setVehicleType(swigCPtr, this, vehicleType.swigValue());
  }
  
  public int getNumberOfOccupants() {
    return TomTomWelneNixNavigationJNI.Vehicle_getNumberOfOccupants(swigCPtr, this);
  }
  
  public int getWeightInKg() {
    return TomTomWelneNixNavigationJNI.Vehicle_getWeightInKg(swigCPtr, this);
  }
  
  public int getLengthInCm() {
    return TomTomWelneNixNavigationJNI.Vehicle_getLengthInCm(swigCPtr, this);
  }
  
  public int getWidthInCm() {
    return TomTomWelneNixNavigationJNI.Vehicle_getWidthInCm(swigCPtr, this);
  }
  
  public int getHeightInCm() {
    return TomTomWelneNixNavigationJNI.Vehicle_getHeightInCm(swigCPtr, this);
  }
  
  public int getSpeedInKmph() {
    return TomTomWelneNixNavigationJNI.Vehicle_getSpeedInKmph(swigCPtr, this);
  }
  
  public VehicleType getVehicleType() {
    // swigToEnum throws IllegalArgumentException if the native side returns an int with no
    // VehicleType constant.
    return VehicleType.swigToEnum(TomTomWelneNixNavigationJNI.Vehicle_getVehicleType(swigCPtr, this));
  }
  
  public Vehicle() {
    this(TomTomWelneNixNavigationJNI.new_Vehicle__SWIG_0(), true);
  }
  
  public Vehicle(VehicleType type) {
    // The type goes across as its int, for example 2 for CAR.
    this(TomTomWelneNixNavigationJNI.new_Vehicle__SWIG_1(type.swigValue()), true);
  }
  
  public String toString() {
    // The text comes straight from the native side; no Java fields go into it.
    return TomTomWelneNixNavigationJNI.Vehicle_toString(swigCPtr, this);
  }
  
  public Vehicle(Vehicle other) {
    // The new wrapper owns the native object returned for other, so deleting either wrapper leaves
    // the other's pointer unchanged.
    this(TomTomWelneNixNavigationJNI.new_Vehicle__SWIG_2(Vehicle.getCPtr(other), other), true);
  }
  
}
