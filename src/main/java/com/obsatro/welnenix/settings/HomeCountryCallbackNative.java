/*
 * Callback object whose native side can call back into Java overrides. The no-argument constructor
 * creates the native object and connects it to this Java instance, so native events reach
 * onHomeCountry or onHomeCountryError through the JNI class's static hooks. Calling these methods
 * directly from Java forwards them to the native implementation instead. Ownership of the native
 * object can be moved between the two sides with swigReleaseOwnership and swigTakeOwnership.
 */
package com.obsatro.welnenix.settings;

public class HomeCountryCallbackNative {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public HomeCountryCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HomeCountryCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixSettingsJNI.delete_HomeCountryCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public void onHomeCountry(HomeCountry homeCountry) {
    TomTomWelneNixSettingsJNI.HomeCountryCallbackNative_onHomeCountry(swigCPtr, this, HomeCountry.getCPtr(homeCountry), homeCountry);
  }

  public void onHomeCountryError(StatusCode statusCode) {
    // statusCode must not be null, because its swigValue() int is what crosses to native code.
    TomTomWelneNixSettingsJNI.HomeCountryCallbackNative_onHomeCountryError(swigCPtr, this, statusCode.swigValue());
  }

  public void swigDirectorDisconnect() {
    // Clears ownership before delete, so delete only zeroes the address and leaves the native
    // object alive.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // The flag and the native side are both updated, so the two sides agree on which one frees the
    // object.
    TomTomWelneNixSettingsJNI.HomeCountryCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixSettingsJNI.HomeCountryCallbackNative_change_ownership(this, swigCPtr, true);
  }

  public HomeCountryCallbackNative() {
    this(TomTomWelneNixSettingsJNI.new_HomeCountryCallbackNative(), true);
    // Connects only after this(...) has stored the address. It passes the ownership flag that was
    // just set to true, and weak_global true.
    TomTomWelneNixSettingsJNI.HomeCountryCallbackNative_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
