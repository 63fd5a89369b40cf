/*
 * Declares the native entry points for the geocoder and callback wrappers, each taking the raw
 * pointer together with its Java wrapper. Its two static SwigDirector methods are called from
 * native code and dispatch callbacks to the Java ReverseGeocodeCallback object. The static
 * initializer loads three native libraries in a fixed order and then initializes the module before
 * any native method is used.
 */
package com.obsatro.welnenix.geocoding;

import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.common.PlaceList;
import com.obsatro.welnenix.navcl.api.NavClientContextNative;

public class TomTomWelneNixGeocodingJNI {
  public final static native long new_GeocoderNative__SWIG_0(long jarg1, NavClientContextNative jarg1_);
  public final static native long new_GeocoderNative__SWIG_1(long jarg1, GeocoderNative jarg1_);
  public final static native void GeocoderNative_close(long jarg1, GeocoderNative jarg1_);
  public final static native void GeocoderNative_reverseGeocode(long jarg1, GeocoderNative jarg1_, long jarg2, Coordinates jarg2_, long jarg3, ReverseGeocodeCallback jarg3_);
  public final static native void delete_GeocoderNative(long jarg1);
  public final static native long new_ReverseGeocodeCallback();
  public final static native void ReverseGeocodeCallback_onReverseGeocode(long jarg1, ReverseGeocodeCallback jarg1_, long jarg2, PlaceList jarg2_);
  public final static native void ReverseGeocodeCallback_onReverseGeocodeError(long jarg1, ReverseGeocodeCallback jarg1_, int jarg2);
  public final static native void delete_ReverseGeocodeCallback(long jarg1);
  public final static native void ReverseGeocodeCallback_director_connect(ReverseGeocodeCallback obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void ReverseGeocodeCallback_change_ownership(ReverseGeocodeCallback obj, long cptr, boolean take_or_release);

  public static void SwigDirector_ReverseGeocodeCallback_onReverseGeocode(ReverseGeocodeCallback self, long jarg1) {
    // The PlaceList wrapper is created with ownership set to true, so the Java side is responsible
    // for freeing the native list.
    self.onReverseGeocode(new PlaceList(jarg1, true));
  }

  public static void SwigDirector_ReverseGeocodeCallback_onReverseGeocodeError(ReverseGeocodeCallback self, int code) {
    // An integer with no matching constant makes swigToEnum throw IllegalArgumentException inside
    // the callback.
    self.onReverseGeocodeError(GeocodingStatusCode.swigToEnum(code));
  }

  private final static native void swig_module_init();
  static {
    try {
      // If any library fails to load, the error is printed and the process exits with status 1, so
      // swig_module_init runs only after all three have loaded.
      System.loadLibrary("c++_shared");
      System.loadLibrary("TomTomWelneNixNavCLAndroid");
      System.loadLibrary("TomTomWelneNixNavCLInteropAndroid");
    } catch (UnsatisfiedLinkError e) {
      System.err.println("Native code library failed to load.\n" + e);
      System.exit(1);
    }
    swig_module_init();
  }
}
