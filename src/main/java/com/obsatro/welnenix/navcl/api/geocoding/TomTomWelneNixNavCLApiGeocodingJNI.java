/*
 * Declares the native entry points for the geocoding wrappers, plus the static methods through
 * which native code calls back into a Java callback object. Each call on an instance passes the
 * raw pointer followed by its wrapper object, and enums cross as ints.
 */
package com.obsatro.welnenix.navcl.api.geocoding;

import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.common.PlaceList;
import com.obsatro.welnenix.navcl.api.NavClientContextNative;

class TomTomWelneNixNavCLApiGeocodingJNI {
  public final static native long new_GeocoderNative__SWIG_0(long jarg1, NavClientContextNative jarg1_);
  public final static native long new_GeocoderNative__SWIG_1(long jarg1, GeocoderNative jarg1_);
  public final static native void delete_GeocoderNative(long jarg1);
  public final static native void GeocoderNative_reverseGeocode(long jarg1, GeocoderNative jarg1_, long jarg2, Coordinates jarg2_, long jarg3, ReverseGeocodeCallback jarg3_);
  public final static native void GeocoderNative_close(long jarg1, GeocoderNative jarg1_);
  public final static native void delete_ReverseGeocodeCallback(long jarg1);
  public final static native long new_ReverseGeocodeCallback();
  public final static native void ReverseGeocodeCallback_director_connect(ReverseGeocodeCallback obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void ReverseGeocodeCallback_change_ownership(ReverseGeocodeCallback obj, long cptr, boolean take_or_release);
  public final static native void ReverseGeocodeCallback_onReverseGeocode(long jarg1, ReverseGeocodeCallback jarg1_, long jarg2, PlaceList jarg2_);
  public final static native void ReverseGeocodeCallback_onReverseGeocodeError(long jarg1, ReverseGeocodeCallback jarg1_, int jarg2);

  /**
   * The place list arrives as a raw pointer and is wrapped in a new PlaceList, with the flag true,
   * before the callback sees it.
   */
  public static void SwigDirector_ReverseGeocodeCallback_onReverseGeocode(ReverseGeocodeCallback self, long jarg1) {
    self.onReverseGeocode(new PlaceList(jarg1, true));
  }

  public static void SwigDirector_ReverseGeocodeCallback_onReverseGeocodeError(ReverseGeocodeCallback self, int statusCode) {
    // An int that matches no constant makes swigToEnum throw IllegalArgumentException inside this
    // call from native code.
    self.onReverseGeocodeError(GeocodingStatusCode.swigToEnum(statusCode));
  }

  static {
    // If any library fails to load, the error is printed and the whole process exits with status
    // 1. swig_module_init is itself native, so it runs only after all three libraries have loaded.
    try {
        System.loadLibrary("c++_shared");
        System.loadLibrary("TomTomWelneNixNavCLAndroid");
        System.loadLibrary("TomTomWelneNixNavCLInteropAndroid");
    } catch (UnsatisfiedLinkError e) {
      System.err.println("Native code library failed to load.\n" + e);
      System.exit(1);
    }
    swig_module_init();
  }
  private static native void swig_module_init();
}
