/*
 * Acts as the Java side of a native position-update listener. The no-argument constructor creates
 * an owning native object and connects this Java instance to it, while onError and
 * onPositionUpdate forward to native implementations. The ownership methods keep the Java flag and
 * the native side in step.
 */
package com.obsatro.welnenix.vehiclehorizon;

public class HorizonPositionUpdateListenerNative {

  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public HorizonPositionUpdateListenerNative(long cPtr, boolean own) {
    swigCMemOwn = own;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HorizonPositionUpdateListenerNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixVehicleHorizonJNI.delete_HorizonPositionUpdateListenerNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public void onError() {
    TomTomWelneNixVehicleHorizonJNI.HorizonPositionUpdateListenerNative_onError(swigCPtr, this);
  }

  public void onPositionUpdate(Position position) {
    TomTomWelneNixVehicleHorizonJNI.HorizonPositionUpdateListenerNative_onPositionUpdate(swigCPtr, this, Position.getCPtr(position), position);
  }

  public HorizonPositionUpdateListenerNative() {
    this(TomTomWelneNixVehicleHorizonJNI.new_HorizonPositionUpdateListenerNative(), true);
    // Connecting must come after the this(...) call, because it needs swigCPtr already set.
    TomTomWelneNixVehicleHorizonJNI.HorizonPositionUpdateListenerNative_director_connect(this, swigCPtr, true, true);
  }

  public void swigDirectorDisconnect() {
    // Clearing ownership first makes delete only zero the pointer, without freeing the native
    // object.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // Updates both the Java flag and the native ownership record, so the two agree.
    TomTomWelneNixVehicleHorizonJNI.HorizonPositionUpdateListenerNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixVehicleHorizonJNI.HorizonPositionUpdateListenerNative_change_ownership(this, swigCPtr, true);
  }

}
