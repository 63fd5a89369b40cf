/*
 * Java handle for a native geocoder, holding its C pointer and a flag for whether this wrapper
 * owns the native memory. The constructors create the native object from a client context or copy
 * it from another geocoder. reverseGeocode passes the raw pointers of the coordinates and the
 * callback to native code. delete frees the native object once, if owned, and zeroes the pointer;
 * finalize calls delete.
 */
package com.obsatro.welnenix.geocoding;

import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.navcl.api.NavClientContextNative;

public class GeocoderNative {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public GeocoderNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to a 0 pointer.
   */
  public static long getCPtr(GeocoderNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * close leaves swigCPtr and the ownership flag unchanged; only delete frees the native object.
   */
  public void close() {
    TomTomWelneNixGeocodingJNI.GeocoderNative_close(swigCPtr, this);
  }

  /**
   * Synchronized, and clears the flag before freeing, so repeated or concurrent calls free the
   * native object at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixGeocodingJNI.delete_GeocoderNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void reverseGeocode(Coordinates coord, ReverseGeocodeCallback callback) {
    TomTomWelneNixGeocodingJNI.GeocoderNative_reverseGeocode(swigCPtr, this, Coordinates.getCPtr(coord), coord, ReverseGeocodeCallback.getCPtr(callback), callback);
  }

  public GeocoderNative(NavClientContextNative context) {
    this(TomTomWelneNixGeocodingJNI.new_GeocoderNative__SWIG_0(NavClientContextNative.getCPtr(context), context), true);
  }

  public GeocoderNative(GeocoderNative source) {
    this(TomTomWelneNixGeocodingJNI.new_GeocoderNative__SWIG_1(GeocoderNative.getCPtr(source), source), true);
  }

}
