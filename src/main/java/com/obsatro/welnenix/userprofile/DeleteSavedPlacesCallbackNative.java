/*
 * Wraps a native callback for deleting saved places: the two notification methods pass either
 * success or a list of failure reasons to the native object by pointer. The default constructor
 * creates that object and links this Java object to it through director_connect. The ownership
 * methods keep swigCMemOwn and the native side's view of ownership in step.
 */
package com.obsatro.welnenix.userprofile;

public class DeleteSavedPlacesCallbackNative
{
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public DeleteSavedPlacesCallbackNative(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(DeleteSavedPlacesCallbackNative callback) {
    if (callback == null)
      return 0L;
    return callback.swigCPtr;
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_DeleteSavedPlacesCallbackNative(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public void finalize() {
    delete();
  }

  /**
   * A null list is passed as pointer 0.
   */
  public void onDeleteSavedPlacesFailed(DeleteSavedPlaceFailedReasonList reasons) {
    TomTomWelneNixUserProfileJNI.DeleteSavedPlacesCallbackNative_onDeleteSavedPlacesFailed(this.swigCPtr, this, DeleteSavedPlaceFailedReasonList.getCPtr(reasons), reasons);
  }

  public void onSavedPlacesDeleted() {
    TomTomWelneNixUserProfileJNI.DeleteSavedPlacesCallbackNative_onSavedPlacesDeleted(this.swigCPtr, this);
  }

  /**
   * Clearing ownership first makes delete only zero the pointer, leaving the native object alive.
   */
  public void swigDirectorDisconnect() {
    this.swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    this.swigCMemOwn = false;
    TomTomWelneNixUserProfileJNI.DeleteSavedPlacesCallbackNative_change_ownership(this, this.swigCPtr, false);
  }

  public void swigTakeOwnership() {
    this.swigCMemOwn = true;
    TomTomWelneNixUserProfileJNI.DeleteSavedPlacesCallbackNative_change_ownership(this, this.swigCPtr, true);
  }

  public DeleteSavedPlacesCallbackNative() {
    this(TomTomWelneNixUserProfileJNI.new_DeleteSavedPlacesCallbackNative(), true);
    // Must run after this(...) has stored the new pointer, which director_connect receives.
    TomTomWelneNixUserProfileJNI.DeleteSavedPlacesCallbackNative_director_connect(this, this.swigCPtr, true, true);
  }
}
