/*
 * Wraps the native profile manager that UserProfileManager builds from a NavClientContext, and
 * forwards profile deletion, data export and getting or setting the active profile to the JNI
 * bridge along with the caller's callback. Each forwarding call passes both the callback's native
 * handle and the Java callback object. The handle is released at most once, by delete or
 * finalization, and only when owned.
 */
package com.obsatro.welnenix.userprofile;

import com.obsatro.welnenix.navcl.api.NavClientContextNative;

public class UserProfileManagerNative {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public UserProfileManagerNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, so native code receives a null handle instead of the call failing with a
   * NullPointerException.
   */
  public static long getCPtr(UserProfileManagerNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Read once, by the static initializer of UserProfileManager, to fill ANONYMOUS_PROFILE_ID.
   */
  public static int getKAnonymousProfileId() {
    return TomTomWelneNixUserProfileJNI.UserProfileManagerNative_kAnonymousProfileId_get();
  }

  /**
   * Only signals the native manager; the handle and ownership flag stay as they are, so memory is
   * released later by delete or finalization.
   */
  public void close() {
    TomTomWelneNixUserProfileJNI.UserProfileManagerNative_close(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_UserProfileManagerNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void deleteProfile(int profileId, DeleteProfileCallbackNative callback) {
    TomTomWelneNixUserProfileJNI.UserProfileManagerNative_deleteProfile(swigCPtr, this, profileId, DeleteProfileCallbackNative.getCPtr(callback), callback);
  }

  public void exportData(String destination, ExportDataCallbackNative callback) {
    TomTomWelneNixUserProfileJNI.UserProfileManagerNative_exportData(swigCPtr, this, destination, ExportDataCallbackNative.getCPtr(callback), callback);
  }

  public void getActiveProfile(GetActiveProfileCallbackNative callback) {
    TomTomWelneNixUserProfileJNI.UserProfileManagerNative_getActiveProfile(swigCPtr, this, GetActiveProfileCallbackNative.getCPtr(callback), callback);
  }

  public void setActiveProfile(int profileId, SetActiveProfileCallbackNative callback) {
    TomTomWelneNixUserProfileJNI.UserProfileManagerNative_setActiveProfile(swigCPtr, this, profileId, SetActiveProfileCallbackNative.getCPtr(callback), callback);
  }

  public UserProfileManagerNative(NavClientContextNative navClientContext) {
    this(TomTomWelneNixUserProfileJNI.new_UserProfileManagerNative__SWIG_0(NavClientContextNative.getCPtr(navClientContext), navClientContext), true);
  }

  public UserProfileManagerNative(UserProfileManagerNative cpy) {
    this(TomTomWelneNixUserProfileJNI.new_UserProfileManagerNative__SWIG_1(UserProfileManagerNative.getCPtr(cpy), cpy), true);
  }

  @Override 
  public void finalize() {
    delete();
  }

}
