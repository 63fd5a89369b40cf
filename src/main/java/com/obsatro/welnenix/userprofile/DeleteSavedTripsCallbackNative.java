/*
 * Wraps a native callback object for deleting saved trips, held by its address, and forwards the
 * success and failure reports to native code. The no-argument constructor creates a native
 * instance that Java owns and connects it to this Java object. delete, finalize and the ownership
 * methods all act through swigCPtr and swigCMemOwn.
 */
package com.obsatro.welnenix.userprofile;

public class DeleteSavedTripsCallbackNative {
  /**
   * Address of the native object; 0 means there is none, and later native calls then receive 0.
   */
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public DeleteSavedTripsCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DeleteSavedTripsCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    // The native object is freed only when this wrapper owns it, and the address is zeroed either
    // way, so repeated calls do nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_DeleteSavedTripsCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void onDeleteSavedTripsFailed(DeleteSavedTripFailedReasonList reasons) {
    TomTomWelneNixUserProfileJNI.DeleteSavedTripsCallbackNative_onDeleteSavedTripsFailed(swigCPtr, this, DeleteSavedTripFailedReasonList.getCPtr(reasons), reasons);
  }

  public void onSavedTripsDeleted() {
    TomTomWelneNixUserProfileJNI.DeleteSavedTripsCallbackNative_onSavedTripsDeleted(swigCPtr, this);
  }

  public DeleteSavedTripsCallbackNative() {
    this(TomTomWelneNixUserProfileJNI.new_DeleteSavedTripsCallbackNative(), true);
    TomTomWelneNixUserProfileJNI.DeleteSavedTripsCallbackNative_director_connect(this, swigCPtr, true, true);
  }

  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixUserProfileJNI.DeleteSavedTripsCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixUserProfileJNI.DeleteSavedTripsCallbackNative_change_ownership(this, swigCPtr, true);
  }

}
