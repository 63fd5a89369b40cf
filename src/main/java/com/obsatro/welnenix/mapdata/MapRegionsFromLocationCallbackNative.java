/*
 * Java side of a native callback that receives either the map region ids found for a location or
 * an error code. The no-argument constructor creates a native object that Java owns and connects
 * it back to this instance. swigReleaseOwnership and swigTakeOwnership move ownership between the
 * two sides by updating the Java flag and informing the native side. delete frees the native
 * object only while Java owns it.
 */
package com.obsatro.welnenix.mapdata;

public class MapRegionsFromLocationCallbackNative {
  private transient long swigCPtr;

  public transient boolean swigCMemOwn;

  public MapRegionsFromLocationCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MapRegionsFromLocationCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Synchronized; frees only if owned, but always zeroes the pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapDataJNI.delete_MapRegionsFromLocationCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void onMapRegionsFromLocation(MapRegionIdList mapRegionIds) {
    TomTomWelneNixMapDataJNI.MapRegionsFromLocationCallbackNative_onMapRegionsFromLocation(swigCPtr, this, MapRegionIdList.getCPtr(mapRegionIds), mapRegionIds);
  }

  public void onMapRegionsFromLocationError(MapRegionsFromLocationErrorCode code) {
    // swigValue() on a null code throws NullPointerException before the native call is reached.
    TomTomWelneNixMapDataJNI.MapRegionsFromLocationCallbackNative_onMapRegionsFromLocationError(swigCPtr, this, code.swigValue());
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixMapDataJNI.MapRegionsFromLocationCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixMapDataJNI.MapRegionsFromLocationCallbackNative_change_ownership(this, swigCPtr, true);
  }

  /**
   * The connect call needs the pointer that this(...) has just stored, so the two steps cannot be
   * swapped.
   */
  public MapRegionsFromLocationCallbackNative() {
    this(TomTomWelneNixMapDataJNI.new_MapRegionsFromLocationCallbackNative(), true);
    TomTomWelneNixMapDataJNI.MapRegionsFromLocationCallbackNative_director_connect(this, swigCPtr, true, true);
  }

  /**
   * Clearing ownership first makes the following delete only zero the pointer and leave the native
   * object alive.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

}
