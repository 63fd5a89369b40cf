/*
 * Java side of a native unlearn-locations callback: it holds a native pointer and an ownership
 * flag, its constructor creates and connects the native object, and native results return through
 * the SwigDirector_ up-calls to the two on* methods.
 */
package com.obsatro.welnenix.personalization;

public class UnlearnLocationsCallbackNative {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public UnlearnLocationsCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper, so null passes to native code as a zero pointer.
   */
  public static long getCPtr(UnlearnLocationsCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixPersonalizationJNI.UnlearnLocationsCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixPersonalizationJNI.UnlearnLocationsCallbackNative_change_ownership(this, swigCPtr, true);
  }

  /**
   * Can be called more than once: ownership is cleared before the native delete and the pointer is
   * zeroed, so a second call or finalize does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixPersonalizationJNI.delete_UnlearnLocationsCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public UnlearnLocationsCallbackNative() {
    this(TomTomWelneNixPersonalizationJNI.new_UnlearnLocationsCallbackNative(), true);
    TomTomWelneNixPersonalizationJNI.UnlearnLocationsCallbackNative_director_connect(this, swigCPtr, true, true);
  }

  public void onUnlearnLocations() {
    TomTomWelneNixPersonalizationJNI.UnlearnLocationsCallbackNative_onUnlearnLocations(swigCPtr, this);
  }

  public void onUnlearnLocationsFailed(UnlearnLocationsErrorCode errorCode) {
    TomTomWelneNixPersonalizationJNI.UnlearnLocationsCallbackNative_onUnlearnLocationsFailed(swigCPtr, this, errorCode.swigValue());
  }

}
