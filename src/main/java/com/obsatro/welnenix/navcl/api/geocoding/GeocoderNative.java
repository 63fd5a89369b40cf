/*
 * Wraps a native geocoder, whose address is held in swigCPtr, and forwards each call to a static
 * native method together with that pointer and this object. A geocoder is built from a client
 * context or by copying another geocoder, and in both cases it owns its native object.
 * reverseGeocode passes a coordinate and a callback object through to native code.
 */
package com.obsatro.welnenix.navcl.api.geocoding;

import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.navcl.api.NavClientContextNative;

public class GeocoderNative {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public GeocoderNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(GeocoderNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Frees the native object only when this wrapper owns it, and clears the pointer either way, so
   * a second call or the finalizer does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiGeocodingJNI.delete_GeocoderNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public GeocoderNative(NavClientContextNative context) {
    this(TomTomWelneNixNavCLApiGeocodingJNI.new_GeocoderNative__SWIG_0(NavClientContextNative.getCPtr(context), context), true);
  }
  
  public void reverseGeocode(Coordinates coordinate, ReverseGeocodeCallback callback) {
    TomTomWelneNixNavCLApiGeocodingJNI.GeocoderNative_reverseGeocode(swigCPtr, this, Coordinates.getCPtr(coordinate), coordinate, ReverseGeocodeCallback.getCPtr(callback), callback);
  }
  
  public GeocoderNative(GeocoderNative geocoder) {
    this(TomTomWelneNixNavCLApiGeocodingJNI.new_GeocoderNative__SWIG_1(GeocoderNative.getCPtr(geocoder), geocoder), true);
  }
  
  /**
   * Leaves swigCPtr and ownership unchanged, so delete or finalize still runs its usual release
   * afterwards.
   */
  public void close() {
    TomTomWelneNixNavCLApiGeocodingJNI.GeocoderNative_close(swigCPtr, this);
  }
}
