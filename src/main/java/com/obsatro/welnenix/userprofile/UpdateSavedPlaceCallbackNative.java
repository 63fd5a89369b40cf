/*
 * Wraps a native callback object for saved-place updates. The no-argument constructor creates the
 * native object and then registers this Java instance with it through director_connect. The two
 * callback methods forward their arguments to native calls. swigCMemOwn decides whether delete
 * frees the native object, and the ownership methods change it on both sides together.
 */
package com.obsatro.welnenix.userprofile;

public class UpdateSavedPlaceCallbackNative {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public UpdateSavedPlaceCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(UpdateSavedPlaceCallbackNative obj) {
    return obj == null ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_UpdateSavedPlaceCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public UpdateSavedPlaceCallbackNative() {
    this(TomTomWelneNixUserProfileJNI.new_UpdateSavedPlaceCallbackNative(), true);
    // Runs after this(...) because it needs swigCPtr to be set already.
    TomTomWelneNixUserProfileJNI.UpdateSavedPlaceCallbackNative_director_connect(this, swigCPtr, true, true);
  }
  
  public void onSavedPlaceUpdated(SavedPlace savedPlace) {
    TomTomWelneNixUserProfileJNI.UpdateSavedPlaceCallbackNative_onSavedPlaceUpdated(swigCPtr, this, SavedPlace.getCPtr(savedPlace), savedPlace);
  }
  
  public void onUpdateSavedPlaceFailed(SavedPlace place, UpdateSavedPlaceCallbackErrorCode errorCode) {
    // The error code crosses as its integer, for example NOT_FOUND as 1.
    TomTomWelneNixUserProfileJNI.UpdateSavedPlaceCallbackNative_onUpdateSavedPlaceFailed(swigCPtr, this, SavedPlace.getCPtr(place), place, errorCode.swigValue());
  }
  
  public void swigDirectorDisconnect() {
    // Clearing the flag first means delete only zeroes the pointer and frees nothing.
    swigCMemOwn = false;
    delete();
  }
  
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // The native side is told as well, so both sides agree on who frees the object.
    TomTomWelneNixUserProfileJNI.UpdateSavedPlaceCallbackNative_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixUserProfileJNI.UpdateSavedPlaceCallbackNative_change_ownership(this, swigCPtr, true);
  }
  
}
