/*
 * Wraps a native parking-position callback object behind a Java handle: swigCPtr holds its address
 * and swigCMemOwn records whether this wrapper frees it. The two callback methods forward through
 * the JNI bridge with the pointer and this object, and the failure callback passes the error
 * code's integer value. Ownership can move to or from the native side. Once delete runs, whether
 * called directly or from finalize, swigCPtr is zero, and later calls pass zero.
 */
package com.obsatro.welnenix.personalization;

public class StoreVehicleParkingPositionCallbackNative {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public StoreVehicleParkingPositionCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(StoreVehicleParkingPositionCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Synchronized and safe to repeat: once swigCPtr is zero, further calls from user code or from
   * finalize do nothing.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixPersonalizationJNI.delete_StoreVehicleParkingPositionCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }

  public  void onStoreVehicleParkingPosition() {
    TomTomWelneNixPersonalizationJNI.StoreVehicleParkingPositionCallbackNative_onStoreVehicleParkingPosition(swigCPtr, this);
  }
  
  public  void onStoreVehicleParkingPositionFailed(StoreVehicleParkingPositionErrorCode error_code) {
    TomTomWelneNixPersonalizationJNI.StoreVehicleParkingPositionCallbackNative_onStoreVehicleParkingPositionFailed(swigCPtr, this, error_code.swigValue());
  }
  
  public void swigDirectorDisconnect() {
    // Ownership is cleared first, so the following delete only drops the pointer and leaves the
    // native object alive.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // Sets the Java flag and also tells the native side, through change_ownership, that this
    // wrapper no longer owns the object.
    TomTomWelneNixPersonalizationJNI.StoreVehicleParkingPositionCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixPersonalizationJNI.StoreVehicleParkingPositionCallbackNative_change_ownership(this, swigCPtr, true);
  }

  public StoreVehicleParkingPositionCallbackNative() {
    // Creates a native object, takes ownership of it, and then connects it to this Java instance
    // through director_connect.
    this(TomTomWelneNixPersonalizationJNI.new_StoreVehicleParkingPositionCallbackNative(), true);
    TomTomWelneNixPersonalizationJNI.StoreVehicleParkingPositionCallbackNative_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
  
}
