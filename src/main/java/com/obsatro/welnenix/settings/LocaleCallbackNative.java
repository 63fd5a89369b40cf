/*
 * Callback object for locale requests with three events: onLocale for a result, onFallbackUsed for
 * a substitute locale and onLocaleError for a StatusCode. The no-argument constructor creates the
 * native side and connects it, so native code reaches Java overrides of these methods through
 * static hooks. Calling the methods from Java instead forwards them to the native implementation.
 * The ownership of the native object can be released to the native side or taken back.
 */
package com.obsatro.welnenix.settings;

public class LocaleCallbackNative {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public LocaleCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(LocaleCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixSettingsJNI.delete_LocaleCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public void onFallbackUsed(Locale fallbackUsed) {
    // Each Locale argument crosses as its address and as the object. A null Locale becomes address
    // 0.
    TomTomWelneNixSettingsJNI.LocaleCallbackNative_onFallbackUsed(swigCPtr, this, Locale.getCPtr(fallbackUsed), fallbackUsed);
  }

  public void onLocale(Locale locale) {
    TomTomWelneNixSettingsJNI.LocaleCallbackNative_onLocale(swigCPtr, this, Locale.getCPtr(locale), locale);
  }

  public void onLocaleError(StatusCode statusCode) {
    // statusCode must not be null. Only its int value is sent.
    TomTomWelneNixSettingsJNI.LocaleCallbackNative_onLocaleError(swigCPtr, this, statusCode.swigValue());
  }

  public void swigDirectorDisconnect() {
    // Dropping ownership first means delete zeroes the address without freeing the native object.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    // The Java flag and the native side are changed together, so exactly one side is left
    // responsible for freeing.
    swigCMemOwn = false;
    TomTomWelneNixSettingsJNI.LocaleCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixSettingsJNI.LocaleCallbackNative_change_ownership(this, swigCPtr, true);
  }

  public LocaleCallbackNative() {
    this(TomTomWelneNixSettingsJNI.new_LocaleCallbackNative(), true);
    // Runs after the address is stored, passing the ownership flag of true and weak_global true.
    TomTomWelneNixSettingsJNI.LocaleCallbackNative_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
