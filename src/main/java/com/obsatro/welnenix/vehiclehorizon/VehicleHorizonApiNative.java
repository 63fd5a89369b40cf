/*
 * Wraps a native vehicle-horizon API object reached through a raw pointer, forwarding each call to
 * the JNI bridge along with that pointer. Instances are built from a client context, copied from
 * another wrapper, or adopted from an existing pointer. Listener registration and horizon creation
 * all act on the same native object. delete frees it at most once when owned, finalize falls back
 * to delete, and close is a separate native call that leaves the pointer in place.
 */
package com.obsatro.welnenix.vehiclehorizon;

import com.obsatro.welnenix.navcl.api.NavClientContextNative;

public class VehicleHorizonApiNative {
  /**
   * Address of the wrapped native object, set to 0 by delete.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native object; it is cleared before freeing so a second delete
   * cannot free it again.
   */
  public transient boolean swigCMemOwn;

  public VehicleHorizonApiNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public VehicleHorizonApiNative(NavClientContextNative client) {
    // Passing the client wrapper as well as its pointer keeps that Java object reachable for the
    // duration of the native call.
    this(TomTomWelneNixVehicleHorizonJNI.new_VehicleHorizonApiNative__SWIG_0(NavClientContextNative.getCPtr(client), client), true);
  }

  public VehicleHorizonApiNative(VehicleHorizonApiNative other) {
    this(TomTomWelneNixVehicleHorizonJNI.new_VehicleHorizonApiNative__SWIG_1(VehicleHorizonApiNative.getCPtr(other), other), true);
  }

  public static long getCPtr(VehicleHorizonApiNative obj) {
    // A null wrapper maps to 0, which the native side receives as a null pointer.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void addPositionUpdateListener(HorizonPositionUpdateListenerNative listener) {
    TomTomWelneNixVehicleHorizonJNI.VehicleHorizonApiNative_addPositionUpdateListener(swigCPtr, this, HorizonPositionUpdateListenerNative.getCPtr(listener), listener);
  }

  public void removePositionUpdateListener(HorizonPositionUpdateListenerNative listener) {
    TomTomWelneNixVehicleHorizonJNI.VehicleHorizonApiNative_removePositionUpdateListener(swigCPtr, this, HorizonPositionUpdateListenerNative.getCPtr(listener), listener);
  }

  public HorizonNative createHorizon(HorizonParameters parameters, HorizonUpdateListenerNative updateListener) {
    long cPtr = TomTomWelneNixVehicleHorizonJNI.VehicleHorizonApiNative_createHorizon(swigCPtr, this, HorizonParameters.getCPtr(parameters), parameters, HorizonUpdateListenerNative.getCPtr(updateListener), updateListener);
    // A 0 result means no horizon and becomes null; otherwise the new HorizonNative owns the
    // native horizon and frees it on its own delete.
    return (cPtr == 0) ? null : new HorizonNative(cPtr, true);
  }

  /**
   * Synchronized so an explicit delete racing with finalize cannot both pass the checks and free
   * the same pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixVehicleHorizonJNI.delete_VehicleHorizonApiNative(swigCPtr);
      }
      // Zeroed even for a non-owning wrapper, so it stops referring to native memory either way.
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() { delete(); }

  /**
   * Does not reset the pointer or free memory; delete is still what releases the native object.
   */
  public void close() {
    TomTomWelneNixVehicleHorizonJNI.VehicleHorizonApiNative_close(swigCPtr, this);
  }

}
