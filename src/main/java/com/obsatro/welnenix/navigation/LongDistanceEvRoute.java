/*
 * Wraps a native long distance EV route behind a handle and reads its charging stops and extra
 * data string from native code. The handle is freed through delete or finalize, and only when this
 * wrapper owns it. A wrapper is built either from an existing handle or from another route's
 * handle.
 */
package com.obsatro.welnenix.navigation;

public class LongDistanceEvRoute {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public LongDistanceEvRoute(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(LongDistanceEvRoute obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn=false;
        TomTomWelneNixNavigationJNI.delete_LongDistanceEvRoute(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }
  
  /**
   *  A list of charging stop objects.
  *
  *
   */
  public ChargingStopList getChargingStops() {
    // Each call wraps the returned handle in a new ChargingStopList that owns it. The caller
    // should delete that list or leave it to finalize.
    return new ChargingStopList(TomTomWelneNixNavigationJNI.LongDistanceEvRoute_getChargingStops(swigCPtr, this), true);
  }
  
  /**
   *  The extra data string.
  */
  public String getExtraData() {
    return TomTomWelneNixNavigationJNI.LongDistanceEvRoute_getExtraData(swigCPtr, this);
  }
  
  public LongDistanceEvRoute(LongDistanceEvRoute other) {
    // Builds a new owned native route from other's handle; a null other sends 0.
    this(TomTomWelneNixNavigationJNI.new_LongDistanceEvRoute__SWIG_0(LongDistanceEvRoute.getCPtr(other), other), true);
  }
  
}
