/*
 * Java peer of a native callback for profile deletion, registered with native code through
 * director_connect in its no-arg constructor. Profile ids pass as plain ints, and the failure path
 * also carries a DeleteProfileErrorCode as its int value. delete(), swigDirectorDisconnect and the
 * ownership methods share the swigCMemOwn flag, which decides whether the native object is freed.
 */
package com.obsatro.welnenix.userprofile;

public class DeleteProfileCallbackNative {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public DeleteProfileCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DeleteProfileCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The flag is reset before the native free, so a second call or a later finalize only zeroes the
   * handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_DeleteProfileCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  /**
   * A null error code throws NullPointerException at swigValue() before the native call.
   */
  public void onDeleteProfileFailed(int pProfileId, DeleteProfileErrorCode pErrorCode) {
    TomTomWelneNixUserProfileJNI.DeleteProfileCallbackNative_onDeleteProfileFailed(swigCPtr, this, pProfileId, pErrorCode.swigValue());
  }

  public void onProfileDeleted(int pDeletedProfileId) {
    TomTomWelneNixUserProfileJNI.DeleteProfileCallbackNative_onProfileDeleted(swigCPtr, this, pDeletedProfileId);
  }

  /**
   * Drops ownership before delete(), so the native object stays alive and only this wrapper's
   * handle is cleared.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixUserProfileJNI.DeleteProfileCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixUserProfileJNI.DeleteProfileCallbackNative_change_ownership(this, swigCPtr, true);
  }

  /**
   * Sets swigCPtr through this(...) first, because director_connect needs that handle.
   */
  public DeleteProfileCallbackNative() {
    this(TomTomWelneNixUserProfileJNI.new_DeleteProfileCallbackNative(), true);
    TomTomWelneNixUserProfileJNI.DeleteProfileCallbackNative_director_connect(this, swigCPtr, true, true);
  }

}
