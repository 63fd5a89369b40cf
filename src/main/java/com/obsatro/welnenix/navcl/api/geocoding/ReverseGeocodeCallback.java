/*
 * Java side of a native reverse-geocode callback. The no-arg constructor creates the native object
 * and connects this Java object to it, so native code can reach onReverseGeocode and
 * onReverseGeocodeError, including a subclass's overrides, through the JNI class.
 * swigReleaseOwnership and swigTakeOwnership move ownership of the native object between Java and
 * native code.
 */
package com.obsatro.welnenix.navcl.api.geocoding;

import com.obsatro.welnenix.common.PlaceList;

public class ReverseGeocodeCallback {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public ReverseGeocodeCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(ReverseGeocodeCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiGeocodingJNI.delete_ReverseGeocodeCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Clearing ownership first makes delete drop only the pointer and leave the native object alive.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }
  
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // After release, delete and finalize only zero the pointer and no longer free the native
    // object.
    TomTomWelneNixNavCLApiGeocodingJNI.ReverseGeocodeCallback_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixNavCLApiGeocodingJNI.ReverseGeocodeCallback_change_ownership(this, swigCPtr, true);
  }
  
  public void onReverseGeocode(PlaceList places) {
    TomTomWelneNixNavCLApiGeocodingJNI.ReverseGeocodeCallback_onReverseGeocode(swigCPtr, this, PlaceList.getCPtr(places), places);
  }
  
  public void onReverseGeocodeError(GeocodingStatusCode statusCode) {
    TomTomWelneNixNavCLApiGeocodingJNI.ReverseGeocodeCallback_onReverseGeocodeError(swigCPtr, this, statusCode.swigValue());
  }
  
  public ReverseGeocodeCallback() {
    this(TomTomWelneNixNavCLApiGeocodingJNI.new_ReverseGeocodeCallback(), true);
    TomTomWelneNixNavCLApiGeocodingJNI.ReverseGeocodeCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
}
