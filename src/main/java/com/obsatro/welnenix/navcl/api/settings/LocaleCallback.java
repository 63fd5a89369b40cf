/*
 * Wraps a native locale callback: onLocale, onFallbackUsed and onLocaleError forward a locale, a
 * fallback locale or a status through the JNI class, and delete frees the native callback only
 * when this wrapper owns it.
 */
package com.obsatro.welnenix.navcl.api.settings;

/**
** Callback definition for Locale
*/
@SuppressWarnings({"javadoc", "checkstyle:publicCount", "checkstyle:finalParameters", "checkstyle:FinalClass", "checkstyle:HideUtilityClassConstructor"})
public class LocaleCallback {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public LocaleCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(LocaleCallback obj) {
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
        TomTomWelneNixNavCLApiSettingsJNI.delete_LocaleCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void onLocale(Locale locale) {
    TomTomWelneNixNavCLApiSettingsJNI.LocaleCallback_onLocale(swigCPtr, this, Locale.getCPtr(locale), locale);
  }

  // A null fallback is passed on as handle 0 by getCPtr rather than failing in Java, unlike a null
  // status in onLocaleError, which throws when swigValue() is called.
  public void onFallbackUsed(Locale fallback) {
    TomTomWelneNixNavCLApiSettingsJNI.LocaleCallback_onFallbackUsed(swigCPtr, this, Locale.getCPtr(fallback), fallback);
  }

  public void onLocaleError(StatusCode status) {
    TomTomWelneNixNavCLApiSettingsJNI.LocaleCallback_onLocaleError(swigCPtr, this, status.swigValue());
  }
}
