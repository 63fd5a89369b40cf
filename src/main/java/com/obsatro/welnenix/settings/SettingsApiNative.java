/*
 * Client for reading and changing the home country and the locale. It is created on a
 * NavClientContextNative or copied from another instance. Each request hands a callback object to
 * native code, which can answer through that callback's methods: HomeCountryCallbackNative for the
 * home-country calls and LocaleCallbackNative for the locale calls. close is a separate native
 * call from delete, and delete frees the native object only while swigCMemOwn is set.
 */
package com.obsatro.welnenix.settings;

import com.obsatro.welnenix.navcl.api.NavClientContextNative;

public class SettingsApiNative {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public SettingsApiNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SettingsApiNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void close() {
    // Uses swigCPtr, so it has to run before delete sets the address to 0. close itself leaves the
    // address and the ownership flag unchanged.
    TomTomWelneNixSettingsJNI.SettingsApiNative_close(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixSettingsJNI.delete_SettingsApiNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public void getHomeCountry(HomeCountryCallbackNative callback) {
    // The callback is passed as its address and as its object. If a callback that owns its native
    // side becomes unreachable, its finalize frees that native object.
    TomTomWelneNixSettingsJNI.SettingsApiNative_getHomeCountry(swigCPtr, this, HomeCountryCallbackNative.getCPtr(callback), callback);
  }

  public void getLocale(LocaleCallbackNative callback) {
    TomTomWelneNixSettingsJNI.SettingsApiNative_getLocale(swigCPtr, this, LocaleCallbackNative.getCPtr(callback), callback);
  }

  public void setHomeCountry(HomeCountry homeCountry, HomeCountryCallbackNative callback) {
    // Both arguments are sent as address plus object. A null homeCountry or null callback becomes
    // address 0.
    TomTomWelneNixSettingsJNI.SettingsApiNative_setHomeCountry(swigCPtr, this, HomeCountry.getCPtr(homeCountry), homeCountry, HomeCountryCallbackNative.getCPtr(callback), callback);
  }

  public void setLocale(Locale locale, LocaleCallbackNative callback) {
    // Same as setHomeCountry: the locale and the callback each cross as address plus reference.
    TomTomWelneNixSettingsJNI.SettingsApiNative_setLocale(swigCPtr, this, Locale.getCPtr(locale), locale, LocaleCallbackNative.getCPtr(callback), callback);
  }

  public SettingsApiNative(NavClientContextNative context) {
    // A null context is passed as address 0 through NavClientContextNative.getCPtr.
    this(TomTomWelneNixSettingsJNI.new_SettingsApiNative__SWIG_0(NavClientContextNative.getCPtr(context), context), true);
  }

  public SettingsApiNative(SettingsApiNative rhs) {
    this(TomTomWelneNixSettingsJNI.new_SettingsApiNative__SWIG_1(getCPtr(rhs), rhs), true);
  }

}
