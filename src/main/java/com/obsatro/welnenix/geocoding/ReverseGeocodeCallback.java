/*
 * Java side of a native reverse-geocoding callback. The no-argument constructor creates the native
 * object and connects it as a director, so native code calls back into this instance through the
 * JNI class's SwigDirector methods. Ownership of the native object can be released or taken back.
 * delete frees the native object only while this wrapper owns it.
 */
package com.obsatro.welnenix.geocoding;

import com.obsatro.welnenix.common.PlaceList;

public class ReverseGeocodeCallback {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public ReverseGeocodeCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ReverseGeocodeCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixGeocodingJNI.delete_ReverseGeocodeCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void onReverseGeocode(PlaceList places) {
    TomTomWelneNixGeocodingJNI.ReverseGeocodeCallback_onReverseGeocode(swigCPtr, this, PlaceList.getCPtr(places), places);
  }

  public void onReverseGeocodeError(GeocodingStatusCode code) {
    // code must not be null; its integer value is what reaches native code.
    TomTomWelneNixGeocodingJNI.ReverseGeocodeCallback_onReverseGeocodeError(swigCPtr, this, code.swigValue());
  }

  /**
   * Clearing ownership first means delete only zeroes the pointer and does not free the native
   * object.
   */
  public void swigDirectorDisconnect() {
    this.swigCMemOwn = false;
    delete();
  }

  /**
   * Updates both the Java flag and the native side, so both agree on who frees the object.
   */
  public void swigReleaseOwnership() {
    this.swigCMemOwn = false;
    TomTomWelneNixGeocodingJNI.ReverseGeocodeCallback_change_ownership(this, this.swigCPtr, false);
  }

  public void swigTakeOwnership() {
    this.swigCMemOwn = true;
    TomTomWelneNixGeocodingJNI.ReverseGeocodeCallback_change_ownership(this, this.swigCPtr, true);
  }

  public ReverseGeocodeCallback() {
    this(TomTomWelneNixGeocodingJNI.new_ReverseGeocodeCallback(), true);
    // Runs after this(...), so swigCPtr and swigCMemOwn are already set when they are passed to
    // the native side.
    TomTomWelneNixGeocodingJNI.ReverseGeocodeCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
