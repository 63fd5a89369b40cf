/*
 * Java peer of a native callback for saved-place creation; the no-arg constructor creates the
 * native object and then registers this Java object with it through director_connect. Calling
 * onSavedPlaceCreated or onCreateSavedPlaceFailed from Java forwards the arguments to the native
 * object. swigCMemOwn decides whether delete() frees native memory, and the release and take
 * methods change that flag on both sides together.
 */
package com.obsatro.welnenix.userprofile;

public class CreateSavedPlaceCallbackNative {
  private transient long swigCPtr;
  /**
   * True when delete() must free the native callback; changed by swigReleaseOwnership and
   * swigTakeOwnership.
   */
  public transient boolean swigCMemOwn;

  public CreateSavedPlaceCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CreateSavedPlaceCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The flag is cleared before the native free, so repeated calls or a later finalize free it only
   * once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_CreateSavedPlaceCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public void onCreateSavedPlaceFailed(CreateSavedPlaceCallbackErrorCode errorCode) {
    TomTomWelneNixUserProfileJNI.CreateSavedPlaceCallbackNative_onCreateSavedPlaceFailed(swigCPtr, this, errorCode.swigValue());
  }

  /**
   * A null place is sent as handle 0 through SavedPlace.getCPtr.
   */
  public void onSavedPlaceCreated(SavedPlace createdSavedPlace) {
    TomTomWelneNixUserProfileJNI.CreateSavedPlaceCallbackNative_onSavedPlaceCreated(swigCPtr, this, SavedPlace.getCPtr(createdSavedPlace), createdSavedPlace);
  }

  /**
   * Clears ownership first, so delete() only zeroes the handle and never frees the native object.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Updates the Java flag and native-side ownership together, so both sides agree on which one
   * frees the object.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixUserProfileJNI.CreateSavedPlaceCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixUserProfileJNI.CreateSavedPlaceCallbackNative_change_ownership(this, swigCPtr, true);
  }

  /**
   * The chained constructor must set swigCPtr first, because director_connect needs the freshly
   * created native handle.
   */
  public CreateSavedPlaceCallbackNative() {
    this(TomTomWelneNixUserProfileJNI.new_CreateSavedPlaceCallbackNative(), true);
    TomTomWelneNixUserProfileJNI.CreateSavedPlaceCallbackNative_director_connect(this, swigCPtr, true, true);
  }

}
