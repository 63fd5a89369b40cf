/*
 * Builds a request to update an existing trip, starting from that trip in the constructor.
 * addCostModel and withCurrentGpsPosition each forward one setting to the native builder and
 * return this, so calls can be chained. The copy constructor makes a new native builder from
 * another builder and owns it.
 */
package com.obsatro.welnenix.navigation;

public class UpdateTripBuilder {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public UpdateTripBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(UpdateTripBuilder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is dropped before the native delete, so calling delete again skips the free.
        swigCMemOwn = false;
        TomTomWelneNixNavigationJNI.delete_UpdateTripBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public UpdateTripBuilder(Trip tripToUpdate) {
    // A null trip is passed on as pointer 0, because getCPtr turns null into 0.
    this(TomTomWelneNixNavigationJNI.new_UpdateTripBuilder__SWIG_0(Trip.getCPtr(tripToUpdate), tripToUpdate), true);
  }
  
  public UpdateTripBuilder addCostModel(CostModelBuilder costModelBuilder) {
    TomTomWelneNixNavigationJNI.UpdateTripBuilder_addCostModel(swigCPtr, this, CostModelBuilder.getCPtr(costModelBuilder), costModelBuilder);
    // Returning this lets a caller write new
    // UpdateTripBuilder(trip).addCostModel(model).withCurrentGpsPosition(true).
    return this;
  }
  
  public UpdateTripBuilder withCurrentGpsPosition(boolean currentGpsPosition) {
    TomTomWelneNixNavigationJNI.UpdateTripBuilder_withCurrentGpsPosition(swigCPtr, this, currentGpsPosition);
    return this;
  }
  
  public UpdateTripBuilder(UpdateTripBuilder other) {
    this(TomTomWelneNixNavigationJNI.new_UpdateTripBuilder__SWIG_1(UpdateTripBuilder.getCPtr(other), other), true);
  }
  
}
