/*
 * Java side of a native callback that receives a map region hierarchy or an error code. The
 * default constructor creates a native object that Java owns and connects it back to this
 * instance. Ownership can later move between the two sides, and each move updates both the Java
 * flag and the native record. delete frees the native object only while Java owns it and always
 * clears the pointer afterwards.
 */
package com.obsatro.welnenix.mapdata;

public class MapStructureCallbackNative {
  private transient long swigCPtr;

  public transient boolean swigCMemOwn;

  public MapStructureCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MapStructureCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Synchronized so the finalizer and an explicit call cannot free the same pointer twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapDataJNI.delete_MapStructureCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void onMapStructure(MapRegionHierarchyNative hierarchy) {
    TomTomWelneNixMapDataJNI.MapStructureCallbackNative_onMapStructure(swigCPtr, this, MapRegionHierarchyNative.getCPtr(hierarchy), hierarchy);
  }

  /**
   * A null code throws NullPointerException from swigValue() before the native call runs.
   */
  public void onMapStructureError(MapInfoErrorCode code) {
    TomTomWelneNixMapDataJNI.MapStructureCallbackNative_onMapStructureError(swigCPtr, this, code.swigValue());
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixMapDataJNI.MapStructureCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixMapDataJNI.MapStructureCallbackNative_change_ownership(this, swigCPtr, true);
  }

  public MapStructureCallbackNative() {
    this(TomTomWelneNixMapDataJNI.new_MapStructureCallbackNative(), true);
    TomTomWelneNixMapDataJNI.MapStructureCallbackNative_director_connect(this, swigCPtr, true, true);
  }

  /**
   * Drops ownership first, so delete zeroes the pointer without freeing the native object.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

}
