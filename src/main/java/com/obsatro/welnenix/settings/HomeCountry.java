/*
 * Wraps one native home-country object, which is reached through the address in swigCPtr. A
 * wrapper is built from a country code, by copying another wrapper, or around a raw address. The
 * swigCMemOwn flag decides whether delete frees the native object, and delete then sets the
 * address to zero.
 */
package com.obsatro.welnenix.settings;

public class HomeCountry {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public HomeCountry(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HomeCountry obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized, so concurrent delete calls on one wrapper cannot both pass the non-zero check.
   * The flag is cleared before the native free and the address is zeroed afterwards, so a second
   * delete does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixSettingsJNI.delete_HomeCountry(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public String toString() {
    return TomTomWelneNixSettingsJNI.HomeCountry_toString(swigCPtr, this);
  }

  public HomeCountry(String countryCode) {
    this(TomTomWelneNixSettingsJNI.new_HomeCountry__SWIG_0(countryCode), true);
  }

  public HomeCountry(HomeCountry rhs) {
    // The source is passed twice, as its address and as the object. A null rhs becomes address 0
    // through getCPtr.
    this(TomTomWelneNixSettingsJNI.new_HomeCountry__SWIG_1(getCPtr(rhs), rhs), true);
  }

}
