/*
 * Java handle to a native map-data service, created from a NavClientContextNative handle or built
 * from another instance. Each query method returns nothing and hands the service handle, its
 * argument handles and the Java objects themselves to the JNI bridge. Results arrive later through
 * the callback object passed in. getCPtr turns a null argument into handle 0 before it crosses to
 * native code. Freeing follows the same owned-handle rule as the other wrappers: delete releases
 * the native object once and then zeroes the handle.
 */
package com.obsatro.welnenix.navcl.api.mapdata;

import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.navcl.api.NavClientContextNative;

public class MapDataApiNative {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public MapDataApiNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(MapDataApiNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Frees the native service only if owned, then zeroes the handle so repeated calls and the later
   * finalize are no-ops.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiMapDataJNI.delete_MapDataApiNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public MapDataApiNative(NavClientContextNative context) {
    this(TomTomWelneNixNavCLApiMapDataJNI.new_MapDataApiNative__SWIG_0(NavClientContextNative.getCPtr(context), context), true);
  }
  
  /**
   * The native side builds a new object from other's handle and this wrapper owns it, so deleting
   * one instance does not free the other's native object.
   */
  public MapDataApiNative(MapDataApiNative other) {
    this(TomTomWelneNixNavCLApiMapDataJNI.new_MapDataApiNative__SWIG_1(MapDataApiNative.getCPtr(other), other), true);
  }
  
  /**
   * Calls native close only; swigCPtr and ownership are untouched, so delete or finalize still
   * frees the native object afterwards.
   */
  public void close() {
    TomTomWelneNixNavCLApiMapDataJNI.MapDataApiNative_close(swigCPtr, this);
  }
  
  /**
   * Each argument is passed both as its handle and as the Java object; a null callback or region
   * reaches native code as handle 0.
   */
  public void getAvailableMapDataPackages(MapRegionId mapRegionId, PackageSpecification packageSpecification, AvailableMapDataPackagesCallbackNative callback) {
    TomTomWelneNixNavCLApiMapDataJNI.MapDataApiNative_getAvailableMapDataPackages(swigCPtr, this, MapRegionId.getCPtr(mapRegionId), mapRegionId, PackageSpecification.getCPtr(packageSpecification), packageSpecification, AvailableMapDataPackagesCallbackNative.getCPtr(callback), callback);
  }
  
  public void getMapRegionsFromLocation(Coordinates position, MapRegionsFromLocationCallbackNative callback) {
    TomTomWelneNixNavCLApiMapDataJNI.MapDataApiNative_getMapRegionsFromLocation(swigCPtr, this, Coordinates.getCPtr(position), position, MapRegionsFromLocationCallbackNative.getCPtr(callback), callback);
  }
  
  public void getRelevantMapRegionsForUpdate(RelevantMapRegionQueryParameters relevantMapRegionQueryParameters, RelevantMapRegionsForUpdateCallbackNative relevantMapRegionsForUpdateCallback) {
    TomTomWelneNixNavCLApiMapDataJNI.MapDataApiNative_getRelevantMapRegionsForUpdate(swigCPtr, this, RelevantMapRegionQueryParameters.getCPtr(relevantMapRegionQueryParameters), relevantMapRegionQueryParameters, RelevantMapRegionsForUpdateCallbackNative.getCPtr(relevantMapRegionsForUpdateCallback), relevantMapRegionsForUpdateCallback);
  }
  
  public void getMapRegionsAlongTrip(MapRegionsAlongTripQueryParameters queryParameters, MapRegionsAlongTripCallbackNative callback) {
    TomTomWelneNixNavCLApiMapDataJNI.MapDataApiNative_getMapRegionsAlongTrip(swigCPtr, this, MapRegionsAlongTripQueryParameters.getCPtr(queryParameters), queryParameters, MapRegionsAlongTripCallbackNative.getCPtr(callback), callback);
  }
  
}
