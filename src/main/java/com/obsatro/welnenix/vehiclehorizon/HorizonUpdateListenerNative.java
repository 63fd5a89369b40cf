/*
 * Wraps a native update listener and, on construction, registers this Java instance with the
 * native side through director_connect. onError and onHorizonSegmentUpdate forward to native
 * implementations. The ownership methods update both the Java flag and the native side's view of
 * who frees the object.
 */
package com.obsatro.welnenix.vehiclehorizon;

public class HorizonUpdateListenerNative {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public HorizonUpdateListenerNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HorizonUpdateListenerNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings({"deprecation", "removal"})
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.delete_HorizonUpdateListenerNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public HorizonUpdateListenerNative() {
    this(com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.new_HorizonUpdateListenerNative(), true);
    // Connection must follow this(...), because it needs swigCPtr already set by the delegated
    // constructor.
    com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.HorizonUpdateListenerNative_director_connect(this, swigCPtr, true, true);
  }

  /**
   * Ownership is cleared first, so the delete call only zeroes the pointer and never frees the
   * native listener.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * After this call, neither delete nor the finalizer frees the native listener; swigTakeOwnership
   * restores both flags.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.HorizonUpdateListenerNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.HorizonUpdateListenerNative_change_ownership(this, swigCPtr, true);
  }

  public void onError() {
    com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.HorizonUpdateListenerNative_onError(swigCPtr, this);
  }

  /**
   * Passes both the list's native pointer and the list object; a null list arrives as pointer 0.
   */
  public void onHorizonSegmentUpdate(HorizonSegmentList segments) {
    com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.HorizonUpdateListenerNative_onHorizonSegmentUpdate(swigCPtr, this, HorizonSegmentList.getCPtr(segments), segments);
  }

}
