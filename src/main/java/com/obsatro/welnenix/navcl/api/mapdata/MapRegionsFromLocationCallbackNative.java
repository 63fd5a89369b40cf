/*
 * Java peer of a native callback that reports the map regions found from a location, or an error
 * code. The constructor first creates the native object and then connects it to this instance. The
 * on... methods pass results by pointer and errors by int value to native code.
 * swigReleaseOwnership and swigTakeOwnership move responsibility for freeing between the Java and
 * native sides.
 */
package com.obsatro.welnenix.navcl.api.mapdata;

public class MapRegionsFromLocationCallbackNative {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public MapRegionsFromLocationCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MapRegionsFromLocationCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiMapDataJNI.delete_MapRegionsFromLocationCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    // Clearing ownership first means delete only zeroes the pointer and never frees the native
    // object.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    // After this, delete and finalize stop freeing the native object, and change_ownership passes
    // false to the native side.
    swigCMemOwn = false;
    TomTomWelneNixNavCLApiMapDataJNI.MapRegionsFromLocationCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixNavCLApiMapDataJNI.MapRegionsFromLocationCallbackNative_change_ownership(this, swigCPtr, true);
  }

  public void onMapRegionsFromLocation(MapRegionIdList results) {
    TomTomWelneNixNavCLApiMapDataJNI.MapRegionsFromLocationCallbackNative_onMapRegionsFromLocation(swigCPtr, this, MapRegionIdList.getCPtr(results), results);
  }

  public void onMapRegionsFromLocationError(MapRegionsFromLocationErrorCode error) {
    TomTomWelneNixNavCLApiMapDataJNI.MapRegionsFromLocationCallbackNative_onMapRegionsFromLocationError(swigCPtr, this, error.swigValue());
  }

  public MapRegionsFromLocationCallbackNative() {
    this(TomTomWelneNixNavCLApiMapDataJNI.new_MapRegionsFromLocationCallbackNative(), true);
    TomTomWelneNixNavCLApiMapDataJNI.MapRegionsFromLocationCallbackNative_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
