/*
 * Client for reading and changing settings in native code. It is built from a
 * NavClientContextNative or copied from another SettingsApi. Each get or set call hands native
 * code this object's handle plus the handles of its arguments and callback. Every method returns
 * void, so any result is reported through the callback passed in. close and delete are separate
 * calls, and only delete frees the owned native object.
 */
package com.obsatro.welnenix.navcl.api.settings;

import com.obsatro.welnenix.navcl.api.NavClientContextNative;

/**
** Provides methods for modifying settings.
*/
@SuppressWarnings({"javadoc", "checkstyle:publicCount", "checkstyle:finalParameters", "checkstyle:FinalClass", "checkstyle:HideUtilityClassConstructor"})
public class SettingsApi {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SettingsApi(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SettingsApi obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiSettingsJNI.delete_SettingsApi(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  // The context is passed by handle; a null context becomes handle 0 through getCPtr.
  public SettingsApi(NavClientContextNative navClientContext) {
    this(TomTomWelneNixNavCLApiSettingsJNI.new_SettingsApi__SWIG_0(NavClientContextNative.getCPtr(navClientContext), navClientContext), true);
  }

  public SettingsApi(SettingsApi other) {
    this(TomTomWelneNixNavCLApiSettingsJNI.new_SettingsApi__SWIG_1(SettingsApi.getCPtr(other), other), true);
  }

  public void close() {
    TomTomWelneNixNavCLApiSettingsJNI.SettingsApi_close(swigCPtr, this);
  }

  public void getHomeCountry(HomeCountryCallback callback) {
    TomTomWelneNixNavCLApiSettingsJNI.SettingsApi_getHomeCountry(swigCPtr, this, HomeCountryCallback.getCPtr(callback), callback);
  }

  public void getLocale(LocaleCallback callback) {
    TomTomWelneNixNavCLApiSettingsJNI.SettingsApi_getLocale(swigCPtr, this, LocaleCallback.getCPtr(callback), callback);
  }

  // Both the value and the callback are passed by handle, so a null for either reaches native code
  // as 0.
  public void setHomeCountry(HomeCountry homeCountry, HomeCountryCallback callback) {
    TomTomWelneNixNavCLApiSettingsJNI.SettingsApi_setHomeCountry(swigCPtr, this, HomeCountry.getCPtr(homeCountry), homeCountry, HomeCountryCallback.getCPtr(callback), callback);
  }

  public void setLocale(Locale locale, LocaleCallback callback) {
    TomTomWelneNixNavCLApiSettingsJNI.SettingsApi_setLocale(swigCPtr, this, Locale.getCPtr(locale), locale, LocaleCallback.getCPtr(callback), callback);
  }
}
