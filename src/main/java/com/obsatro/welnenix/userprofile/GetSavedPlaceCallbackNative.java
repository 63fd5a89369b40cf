/*
 * Wraps a native callback object for a saved-place lookup, held by its address, and forwards
 * either a found place or a failure code to native code. Constructing with no arguments creates a
 * native instance that Java owns and connects it to this Java object. The ownership state decides
 * whether delete frees that object, whether delete is called directly or from finalize.
 */
package com.obsatro.welnenix.userprofile;

public class GetSavedPlaceCallbackNative {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public GetSavedPlaceCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    // Wraps an existing address without connecting it back to this Java object.
    swigCPtr = cPtr;
  }

  public static long getCPtr(GetSavedPlaceCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_GetSavedPlaceCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void onGetFailed(GetSavedPlaceCallbackErrorCode callbackError) {
    // A null error code throws NullPointerException here, before anything reaches native code.
    TomTomWelneNixUserProfileJNI.GetSavedPlaceCallbackNative_onGetFailed(swigCPtr, this, callbackError.swigValue());
  }

  public void onGetResult(SavedPlace savedPlace) {
    TomTomWelneNixUserProfileJNI.GetSavedPlaceCallbackNative_onGetResult(swigCPtr, this, SavedPlace.getCPtr(savedPlace), savedPlace);
  }

  public GetSavedPlaceCallbackNative() {
    this(TomTomWelneNixUserProfileJNI.new_GetSavedPlaceCallbackNative(), true);
    TomTomWelneNixUserProfileJNI.GetSavedPlaceCallbackNative_director_connect(this, swigCPtr, true, true);
  }

  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixUserProfileJNI.GetSavedPlaceCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixUserProfileJNI.GetSavedPlaceCallbackNative_change_ownership(this, swigCPtr, true);
  }

}
