/*
 * Java peer of a native callback for saved-trip creation, created and registered with native code
 * through director_connect in the no-arg constructor. onSavedTripCreated and
 * onCreateSavedTripFailed forward their arguments to the native object as a handle or an int.
 * Ownership of the native memory follows swigCMemOwn, which the release and take methods change on
 * both sides at once.
 */
package com.obsatro.welnenix.userprofile;

public class CreateSavedTripCallbackNative {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public CreateSavedTripCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CreateSavedTripCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Clearing the flag before the native free keeps the object from being freed twice by delete()
   * and finalize.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_CreateSavedTripCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public void onCreateSavedTripFailed(CreateSavedTripCallbackErrorCode errorCode) {
    TomTomWelneNixUserProfileJNI.CreateSavedTripCallbackNative_onCreateSavedTripFailed(swigCPtr, this, errorCode.swigValue());
  }

  /**
   * A null trip is sent as handle 0.
   */
  public void onSavedTripCreated(SavedTrip createdSavedTrip) {
    TomTomWelneNixUserProfileJNI.CreateSavedTripCallbackNative_onSavedTripCreated(swigCPtr, this, SavedTrip.getCPtr(createdSavedTrip), createdSavedTrip);
  }

  /**
   * Gives up ownership before delete(), so the native object outlives this wrapper and only the
   * handle is zeroed.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixUserProfileJNI.CreateSavedTripCallbackNative_change_ownership(this, swigCPtr, false);
  }

  /**
   * Sets the Java flag and informs the native side in one step, so delete() will free the object
   * again.
   */
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixUserProfileJNI.CreateSavedTripCallbackNative_change_ownership(this, swigCPtr, true);
  }

  /**
   * swigCPtr has to be assigned by this(...) before director_connect, which receives it.
   */
  public CreateSavedTripCallbackNative() {
    this(TomTomWelneNixUserProfileJNI.new_CreateSavedTripCallbackNative(), true);
    TomTomWelneNixUserProfileJNI.CreateSavedTripCallbackNative_director_connect(this, swigCPtr, true, true);
  }

}
