/*
 * Wraps a native callback object. onHomeCountry and onHomeCountryError forward a country or a
 * status to it through the JNI class, passing the argument's handle or its int value. delete frees
 * the native callback only if this wrapper owns it.
 */
package com.obsatro.welnenix.navcl.api.settings;

/**
** Callback definition for HomeCountry
*/
@SuppressWarnings({"javadoc", "checkstyle:publicCount", "checkstyle:finalParameters", "checkstyle:FinalClass", "checkstyle:HideUtilityClassConstructor"})
public class HomeCountryCallback {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HomeCountryCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HomeCountryCallback obj) {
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
        TomTomWelneNixNavCLApiSettingsJNI.delete_HomeCountryCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void onHomeCountry(HomeCountry country) {
    TomTomWelneNixNavCLApiSettingsJNI.HomeCountryCallback_onHomeCountry(swigCPtr, this, HomeCountry.getCPtr(country), country);
  }

  // status must not be null, since its swigValue() is read before the native call.
  public void onHomeCountryError(StatusCode status) {
    TomTomWelneNixNavCLApiSettingsJNI.HomeCountryCallback_onHomeCountryError(swigCPtr, this, status.swigValue());
  }
}
