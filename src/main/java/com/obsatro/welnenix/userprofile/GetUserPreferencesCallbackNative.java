/*
 * Wraps a native callback object for user preferences, held by its address, and forwards either
 * the loaded preferences or a failure code to native code. The no-argument constructor creates a
 * native object that Java owns and connects it to this Java object. The ownership methods and
 * delete decide which side frees it.
 */
package com.obsatro.welnenix.userprofile;

public class GetUserPreferencesCallbackNative {
  private transient long swigCPtr;
  /**
   * Public, and checked by delete: when true, delete frees the native object.
   */
  public transient boolean swigCMemOwn;

  public GetUserPreferencesCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GetUserPreferencesCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_GetUserPreferencesCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void onGetUserPreferences(UserPreferences userPreferences) {
    TomTomWelneNixUserProfileJNI.GetUserPreferencesCallbackNative_onGetUserPreferences(swigCPtr, this, UserPreferences.getCPtr(userPreferences), userPreferences);
  }

  public void onGetUserPreferencesFailed(GetUserPreferencesCallbackErrorCode error) {
    TomTomWelneNixUserProfileJNI.GetUserPreferencesCallbackNative_onGetUserPreferencesFailed(swigCPtr, this, error.swigValue());
  }

  public GetUserPreferencesCallbackNative() {
    this(TomTomWelneNixUserProfileJNI.new_GetUserPreferencesCallbackNative(), true);
    TomTomWelneNixUserProfileJNI.GetUserPreferencesCallbackNative_director_connect(this, swigCPtr, true, true);
  }

  public void swigDirectorDisconnect() {
    // Clearing ownership before delete zeroes the address without freeing the native object.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixUserProfileJNI.GetUserPreferencesCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    // Java becomes responsible for freeing the object, and native code is told of the change.
    swigCMemOwn = true;
    TomTomWelneNixUserProfileJNI.GetUserPreferencesCallbackNative_change_ownership(this, swigCPtr, true);
  }

}
