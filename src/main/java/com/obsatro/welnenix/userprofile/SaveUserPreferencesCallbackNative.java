/*
 * Native callback object for saving user preferences, held through an address and an ownership
 * flag like the other wrappers. The no-argument constructor creates the native object and then
 * connects this Java instance to it. The two on... methods forward a result to the native side.
 * The ownership methods switch which side is responsible for freeing the object.
 */
package com.obsatro.welnenix.userprofile;

public class SaveUserPreferencesCallbackNative {
  private transient long swigCPtr;

  public transient boolean swigCMemOwn;

  public SaveUserPreferencesCallbackNative(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SaveUserPreferencesCallbackNative obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_SaveUserPreferencesCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SaveUserPreferencesCallbackNative() {
    this(TomTomWelneNixUserProfileJNI.new_SaveUserPreferencesCallbackNative(), true);
    // Must follow the this(...) call, because it needs the swigCPtr that call has just set.
    TomTomWelneNixUserProfileJNI.SaveUserPreferencesCallbackNative_director_connect(this, swigCPtr, true, true);
  }

  public void onSaveUserPreferences() {
    TomTomWelneNixUserProfileJNI.SaveUserPreferencesCallbackNative_onSaveUserPreferences(swigCPtr, this);
  }

  public void onSaveUserPreferencesFailed(SaveUserPreferencesCallbackErrorCode error) {
    // A null error throws NullPointerException before the native call, since swigValue is read
    // first.
    TomTomWelneNixUserProfileJNI.SaveUserPreferencesCallbackNative_onSaveUserPreferencesFailed(swigCPtr, this, error.swigValue());
  }

  public void swigReleaseOwnership() {
    // After this, delete zeroes the handle without freeing the native object.
    swigCMemOwn = false;
    TomTomWelneNixUserProfileJNI.SaveUserPreferencesCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    // Makes delete free the native object again.
    swigCMemOwn = true;
    TomTomWelneNixUserProfileJNI.SaveUserPreferencesCallbackNative_change_ownership(this, swigCPtr, true);
  }

  public void swigDirectorDisconnect() {
    // Clearing ownership first means the following delete only zeroes the handle, leaving the
    // native object alive.
    swigCMemOwn = false;
    delete();
  }

}
