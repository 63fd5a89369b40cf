/*
 * Wraps a native callback object for a saved-trip lookup, held by its address, and forwards either
 * the found trip or a failure code to native code. The no-argument constructor allocates a native
 * instance that Java owns and connects it to this Java object. swigCMemOwn then decides whether
 * delete or finalize frees it.
 */
package com.obsatro.welnenix.userprofile;

public class GetSavedTripCallbackNative {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public GetSavedTripCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GetSavedTripCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized so that concurrent delete calls, including one from finalize, cannot both free
   * the object.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_GetSavedTripCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void onGetFailed(GetSavedTripCallbackErrorCode callbackError) {
    TomTomWelneNixUserProfileJNI.GetSavedTripCallbackNative_onGetFailed(swigCPtr, this, callbackError.swigValue());
  }

  public void onGetResult(SavedTrip savedTrip) {
    // The trip object is passed alongside its address, so it stays reachable during the native
    // call.
    TomTomWelneNixUserProfileJNI.GetSavedTripCallbackNative_onGetResult(swigCPtr, this, SavedTrip.getCPtr(savedTrip), savedTrip);
  }

  public GetSavedTripCallbackNative() {
    this(TomTomWelneNixUserProfileJNI.new_GetSavedTripCallbackNative(), true);
    TomTomWelneNixUserProfileJNI.GetSavedTripCallbackNative_director_connect(this, swigCPtr, true, true);
  }

  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixUserProfileJNI.GetSavedTripCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixUserProfileJNI.GetSavedTripCallbackNative_change_ownership(this, swigCPtr, true);
  }

}
