/*
 * Wraps a native callback object for getting the active profile, held by its address, and forwards
 * either a profile result or an error code to native code. The default constructor allocates a
 * native instance that Java owns and connects it to this Java object. The swigCMemOwn flag decides
 * whether delete or finalize frees the native side.
 */
package com.obsatro.welnenix.userprofile;

public class GetActiveProfileCallbackNative {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public GetActiveProfileCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GetActiveProfileCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_GetActiveProfileCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void onGetActiveProfile(UserProfileNative userProfile) {
    // Passes the profile's native address together with the Java object, so the profile stays
    // reachable while the native call runs.
    TomTomWelneNixUserProfileJNI.GetActiveProfileCallbackNative_onGetActiveProfile(swigCPtr, this, UserProfileNative.getCPtr(userProfile), userProfile);
  }

  public void onGetActiveProfileFailed(GetActiveProfileErrorCode error) {
    TomTomWelneNixUserProfileJNI.GetActiveProfileCallbackNative_onGetActiveProfileFailed(swigCPtr, this, error.swigValue());
  }

  public GetActiveProfileCallbackNative() {
    this(TomTomWelneNixUserProfileJNI.new_GetActiveProfileCallbackNative(), true);
    TomTomWelneNixUserProfileJNI.GetActiveProfileCallbackNative_director_connect(this, swigCPtr, true, true);
  }

  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    // Java stops owning the native object and tells native code, so a later delete only zeroes the
    // address.
    swigCMemOwn = false;
    TomTomWelneNixUserProfileJNI.GetActiveProfileCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixUserProfileJNI.GetActiveProfileCallbackNative_change_ownership(this, swigCPtr, true);
  }

}
