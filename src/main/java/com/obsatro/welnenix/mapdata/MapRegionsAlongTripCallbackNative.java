/*
 * Java side of a native callback for map regions along a trip. The no-arg constructor creates a
 * native object and registers this instance with it, and the on* methods forward to native code.
 * swigReleaseOwnership and swigTakeOwnership hand ownership back and forth by updating both the
 * Java flag and the native side.
 */
package com.obsatro.welnenix.mapdata;

public class MapRegionsAlongTripCallbackNative {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public MapRegionsAlongTripCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MapRegionsAlongTripCallbackNative callback) {
    return callback == null ? 0L : callback.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapDataJNI.delete_MapRegionsAlongTripCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public void onMapRegionsAlongTrip(MapRegionIdList regionIds) {
    TomTomWelneNixMapDataJNI.MapRegionsAlongTripCallbackNative_onMapRegionsAlongTrip(swigCPtr, this, MapRegionIdList.getCPtr(regionIds), regionIds);
  }

  public void onMapRegionsAlongTripError(MapRegionsAlongTripErrorCode errorCode) {
    // errorCode is sent as its integer code, so a null errorCode throws NullPointerException.
    TomTomWelneNixMapDataJNI.MapRegionsAlongTripCallbackNative_onMapRegionsAlongTripError(swigCPtr, this, errorCode.swigValue());
  }

  /**
   * Clearing the flag first makes delete() only zero the pointer, without freeing the native
   * object.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixMapDataJNI.MapRegionsAlongTripCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixMapDataJNI.MapRegionsAlongTripCallbackNative_change_ownership(this, swigCPtr, true);
  }

  public MapRegionsAlongTripCallbackNative() {
    this(TomTomWelneNixMapDataJNI.new_MapRegionsAlongTripCallbackNative(), true);
    // Runs after this(...) has stored the pointer, so registration uses the native object just
    // created.
    TomTomWelneNixMapDataJNI.MapRegionsAlongTripCallbackNative_director_connect(this, swigCPtr, true, true);
  }

}
