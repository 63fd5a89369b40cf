/*
 * Wraps a native home-country object behind a long handle: the String and copy constructors create
 * and own one through the JNI class, toString reads it back, and delete or finalization frees it.
 */
package com.obsatro.welnenix.navcl.api.settings;

/**
** Struct that represents a home country code.
*/
@SuppressWarnings({"javadoc", "checkstyle:publicCount", "checkstyle:finalParameters", "checkstyle:FinalClass", "checkstyle:HideUtilityClassConstructor"})
public class HomeCountry {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public HomeCountry(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HomeCountry obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  // Ownership is cleared before the native free, and the handle is zeroed even when not owned, so
  // repeat calls and the finalizer never free the same object twice.
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiSettingsJNI.delete_HomeCountry(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public HomeCountry(String countryCode) {
    this(TomTomWelneNixNavCLApiSettingsJNI.new_HomeCountry__SWIG_0(countryCode), true);
  }

  public HomeCountry(HomeCountry other) {
    this(TomTomWelneNixNavCLApiSettingsJNI.new_HomeCountry__SWIG_1(HomeCountry.getCPtr(other), other), true);
  }

  public String toString() {
    return TomTomWelneNixNavCLApiSettingsJNI.HomeCountry_toString(swigCPtr, this);
  }

}
