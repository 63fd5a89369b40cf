/*
 * Wraps a native callback object behind a long handle so that results of a map-data package query,
 * either package info for a region or an error code, can be passed between native code and Java.
 * The no-argument constructor creates the native object and then connects it to this Java
 * instance, so native calls can be routed back to this object's onMapDataPackageInfo and
 * onMapDataPackageInfoError. swigCMemOwn decides whether delete frees the native object. The
 * ownership methods flip that flag and report the change to the native side.
 */
package com.obsatro.welnenix.navcl.api.mapdata;

public class AvailableMapDataPackagesCallbackNative {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public AvailableMapDataPackagesCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(AvailableMapDataPackagesCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Frees the native object only when this wrapper owns it, and zeroes the handle either way, so a
   * second call or finalize after an explicit delete does nothing; synchronized keeps the
   * finalizer thread and a direct call from both freeing it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiMapDataJNI.delete_AvailableMapDataPackagesCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Clearing ownership first makes delete drop the handle without freeing the native object.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }
  
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixNavCLApiMapDataJNI.AvailableMapDataPackagesCallbackNative_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixNavCLApiMapDataJNI.AvailableMapDataPackagesCallbackNative_change_ownership(this, swigCPtr, true);
  }
  
  public void onMapDataPackageInfo(MapRegionId mapRegionId, MapRegionIdToPackageInfoMap mapRegionIdToPackageInfoMap, MapRegionIdSet mapRegionIdSet) {
    TomTomWelneNixNavCLApiMapDataJNI.AvailableMapDataPackagesCallbackNative_onMapDataPackageInfo(swigCPtr, this, MapRegionId.getCPtr(mapRegionId), mapRegionId, MapRegionIdToPackageInfoMap.getCPtr(mapRegionIdToPackageInfoMap), mapRegionIdToPackageInfoMap, MapRegionIdSet.getCPtr(mapRegionIdSet), mapRegionIdSet);
  }
  
  public void onMapDataPackageInfoError(MapRegionId mapRegionId, MapDataPackageInfoErrorCode errorCode) {
    TomTomWelneNixNavCLApiMapDataJNI.AvailableMapDataPackagesCallbackNative_onMapDataPackageInfoError(swigCPtr, this, MapRegionId.getCPtr(mapRegionId), mapRegionId, errorCode.swigValue());
  }
  
  public AvailableMapDataPackagesCallbackNative() {
    this(TomTomWelneNixNavCLApiMapDataJNI.new_AvailableMapDataPackagesCallbackNative(), true);
    // Needs swigCPtr and swigCMemOwn, which this(...) has just set to the new handle and true, so
    // it can only run after that call.
    TomTomWelneNixNavCLApiMapDataJNI.AvailableMapDataPackagesCallbackNative_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
  
}
