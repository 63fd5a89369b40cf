/*
 * Wraps a native callback object for the results of a map-regions-along-trip request. The no-arg
 * constructor creates the native object and connects it to this Java instance. A subclass that
 * overrides onMapRegionsAlongTrip or onMapRegionsAlongTripError can then receive calls from native
 * code, while the base methods forward to the native implementation. Ownership of the native
 * object can be moved between Java and native code.
 */
package com.obsatro.welnenix.navcl.api.mapdata;

public class MapRegionsAlongTripCallbackNative {
  public MapRegionsAlongTripCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MapRegionsAlongTripCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiMapDataJNI.delete_MapRegionsAlongTripCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  /**
   * Clearing the flag first makes delete drop the address without freeing the native object.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // After this, delete and finalize only forget the address, and the native side is told it now
    // owns the object.
    TomTomWelneNixNavCLApiMapDataJNI.MapRegionsAlongTripCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixNavCLApiMapDataJNI.MapRegionsAlongTripCallbackNative_change_ownership(this, swigCPtr, true);
  }

  public void onMapRegionsAlongTrip(MapRegionIdList mapRegionIds) {
    TomTomWelneNixNavCLApiMapDataJNI.MapRegionsAlongTripCallbackNative_onMapRegionsAlongTrip(swigCPtr, this, MapRegionIdList.getCPtr(mapRegionIds), mapRegionIds);
  }

  public void onMapRegionsAlongTripError(MapRegionsAlongTripErrorCode code) {
    // Only the integer from swigValue crosses to native code; a null code throws
    // NullPointerException.
    TomTomWelneNixNavCLApiMapDataJNI.MapRegionsAlongTripCallbackNative_onMapRegionsAlongTripError(swigCPtr, this, code.swigValue());
  }

  public MapRegionsAlongTripCallbackNative() {
    this(TomTomWelneNixNavCLApiMapDataJNI.new_MapRegionsAlongTripCallbackNative(), true);
    // Runs after the native object exists and passes the current ownership flag, which the line
    // above set to true.
    TomTomWelneNixNavCLApiMapDataJNI.MapRegionsAlongTripCallbackNative_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
