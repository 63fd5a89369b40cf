/*
 * Wraps one native charging stop by handle, exposes its place and extra data, and frees the native
 * object through delete() or finalize() only when this wrapper owns it.
 */
package com.obsatro.welnenix.navigation;

import com.obsatro.welnenix.common.Place;

public class ChargingStop {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public ChargingStop(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public ChargingStop(ChargingStop other) {
    this(TomTomWelneNixNavigationJNI.new_ChargingStop__SWIG_0(ChargingStop.getCPtr(other), other), true);
  }

  public static long getCPtr(ChargingStop obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The returned Place owns the native value it wraps, and each call makes a new wrapper.
   */
  public Place getLocation() {
      return new Place(TomTomWelneNixNavigationJNI.ChargingStop_getLocation(swigCPtr, this), true);
  }
 
  public String getExtraData() {
      return TomTomWelneNixNavigationJNI.ChargingStop_getExtraData(swigCPtr, this);
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavigationJNI.delete_ChargingStop(swigCPtr);
      }

      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }
}
