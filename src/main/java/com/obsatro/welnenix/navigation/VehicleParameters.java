/*
 * Native parameter set describing a vehicle, filled in through chained setters that each forward
 * one value to native code and return this. It can start empty, from an existing Vehicle, or from
 * another VehicleParameters instance. The engine setters take one engine at a time, and vehicle
 * type is sent as its int value. Memory follows the same ownership rules as the other wrappers,
 * with delete freeing the native object only when this instance owns it.
 */
package com.obsatro.welnenix.navigation;

public class VehicleParameters {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public VehicleParameters(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(VehicleParameters obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared first, so a later finalize after an explicit delete skips the
        // native free.
        swigCMemOwn = false;
        TomTomWelneNixNavigationJNI.delete_VehicleParameters(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public VehicleParameters setCombustionEngine(CombustionEngine engine) {
    // A null engine is sent as pointer 0 through getCPtr.
    TomTomWelneNixNavigationJNI.VehicleParameters_setCombustionEngine(swigCPtr, this, CombustionEngine.getCPtr(engine), engine);
    return this;
  }
  
  public VehicleParameters setElectricEngine(ElectricEngine engine) {
    TomTomWelneNixNavigationJNI.VehicleParameters_setElectricEngine(swigCPtr, this, ElectricEngine.getCPtr(engine), engine);
    return this;
  }
  
  public VehicleParameters setNumberOfOccupants(int numberOfOccupants) {
    // Chaining allows new VehicleParameters().setNumberOfOccupants(2).setWeightInKg(1500).
    TomTomWelneNixNavigationJNI.VehicleParameters_setNumberOfOccupants(swigCPtr, this, numberOfOccupants);
    return this;
  }
  
  public VehicleParameters setWeightInKg(int weight) {
    TomTomWelneNixNavigationJNI.VehicleParameters_setWeightInKg(swigCPtr, this, weight);
    return this;
  }
  
  public VehicleParameters setLengthInCm(int length) {
    TomTomWelneNixNavigationJNI.VehicleParameters_setLengthInCm(swigCPtr, this, length);
    return this;
  }
  
  public VehicleParameters setWidthInCm(int width) {
    TomTomWelneNixNavigationJNI.VehicleParameters_setWidthInCm(swigCPtr, this, width);
    return this;
  }
  
  public VehicleParameters setHeightInCm(int height) {
    TomTomWelneNixNavigationJNI.VehicleParameters_setHeightInCm(swigCPtr, this, height);
    return this;
  }
  
  public VehicleParameters setSpeedInKmph(int maxSpeed) {
    TomTomWelneNixNavigationJNI.VehicleParameters_setSpeedInKmph(swigCPtr, this, maxSpeed);
    return this;
  }
  
  public VehicleParameters setVehicleType(VehicleType vehicleType) {
    // A null type throws at swigValue() before any native state is changed.
    TomTomWelneNixNavigationJNI.VehicleParameters_setVehicleType(swigCPtr, this, vehicleType.swigValue());
    return this;
  }
  
  public VehicleParameters() {
    this(TomTomWelneNixNavigationJNI.new_VehicleParameters__SWIG_0(), true);
  }
  
  public VehicleParameters(Vehicle vehicle) {
    // A null vehicle reaches native code as pointer 0.
    this(TomTomWelneNixNavigationJNI.new_VehicleParameters__SWIG_1(Vehicle.getCPtr(vehicle), vehicle), true);
  }
  
  public VehicleParameters(VehicleParameters other) {
    this(TomTomWelneNixNavigationJNI.new_VehicleParameters__SWIG_2(VehicleParameters.getCPtr(other), other), true);
  }
  
}
