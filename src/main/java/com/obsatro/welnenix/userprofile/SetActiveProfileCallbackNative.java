/*
 * Java side of a native set-active-profile callback. It holds the native pointer and an ownership
 * flag, forwards the activated profile or the failure code to the JNI binding class, and can move
 * ownership of the native object between Java and native code. The no-arg constructor creates an
 * owned native object and connects this Java object to it.
 */
package com.obsatro.welnenix.userprofile;

public class SetActiveProfileCallbackNative {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public SetActiveProfileCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SetActiveProfileCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees the native object only while owned, then zeroes the pointer, so repeated calls and
   * finalize do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_SetActiveProfileCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * The profile is sent as its pointer plus its Java object; a null profile becomes pointer 0.
   */
  public void onProfileActivated(UserProfileNative newProfile) {
    TomTomWelneNixUserProfileJNI.SetActiveProfileCallbackNative_onProfileActivated(swigCPtr, this, UserProfileNative.getCPtr(newProfile), newProfile);
  }

  /**
   * Sends the error code's integer value; a null code throws NullPointerException.
   */
  public void onSetActiveProfileFailed(SetActiveProfileErrorCode error_code) {
    TomTomWelneNixUserProfileJNI.SetActiveProfileCallbackNative_onSetActiveProfileFailed(swigCPtr, this, error_code.swigValue());
  }

  /**
   * Clears ownership before delete, so the native object survives and only the pointer is
   * forgotten.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Stops Java from freeing the native object and reports this through change_ownership with
   * false; swigTakeOwnership sets both back to true.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixUserProfileJNI.SetActiveProfileCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixUserProfileJNI.SetActiveProfileCallbackNative_change_ownership(this, swigCPtr, true);
  }

  /**
   * swigCPtr is set by this(...) before director_connect uses it.
   */
  public SetActiveProfileCallbackNative() {
    this(TomTomWelneNixUserProfileJNI.new_SetActiveProfileCallbackNative(), true);
    TomTomWelneNixUserProfileJNI.SetActiveProfileCallbackNative_director_connect(this, swigCPtr, true, true);
  }

}
