/*
 * Wraps a native callback object for saved-trip updates. The no-argument constructor creates the
 * native object and then registers this Java instance with it through director_connect. The two
 * callback methods forward their arguments to native calls. swigCMemOwn decides whether delete
 * frees the native object, and the ownership methods change it on both sides together.
 */
package com.obsatro.welnenix.userprofile;

public class UpdateSavedTripCallbackNative {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public UpdateSavedTripCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(UpdateSavedTripCallbackNative obj) {
    return obj == null ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_UpdateSavedTripCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public UpdateSavedTripCallbackNative() {
    this(TomTomWelneNixUserProfileJNI.new_UpdateSavedTripCallbackNative(), true);
    // Must follow this(...) because the connect call needs swigCPtr.
    TomTomWelneNixUserProfileJNI.UpdateSavedTripCallbackNative_director_connect(this, swigCPtr, true, true);
  }
  
  public void onSavedTripUpdated(SavedTrip savedTrip) {
    TomTomWelneNixUserProfileJNI.UpdateSavedTripCallbackNative_onSavedTripUpdated(swigCPtr, this, SavedTrip.getCPtr(savedTrip), savedTrip);
  }
  
  public void onUpdateSavedTripFailed(SavedTrip savedTrip, UpdateSavedTripCallbackErrorCode errorCode) {
    // The error code is sent as its integer, for example INTERNAL_ERROR as 1.
    TomTomWelneNixUserProfileJNI.UpdateSavedTripCallbackNative_onUpdateSavedTripFailed(swigCPtr, this, SavedTrip.getCPtr(savedTrip), savedTrip, errorCode.swigValue());
  }
  
  public void swigDirectorDisconnect() {
    // With the flag cleared, delete only zeroes the pointer and leaves the native object alive.
    swigCMemOwn = false;
    delete();
  }
  
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // The native side is updated too, so both sides agree on who frees the object.
    TomTomWelneNixUserProfileJNI.UpdateSavedTripCallbackNative_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixUserProfileJNI.UpdateSavedTripCallbackNative_change_ownership(this, swigCPtr, true);
  }
  
}
