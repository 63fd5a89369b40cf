/*
 * Java side of a native callback that receives the map region ids relevant for an update, or an
 * error code. The no-argument constructor creates a native object that Java owns and connects it
 * back to this instance. Ownership can then move between Java and native code, and each move
 * updates the Java flag and notifies the native side. delete frees the native object only while
 * Java owns it.
 */
package com.obsatro.welnenix.mapdata;

public class RelevantMapRegionsForUpdateCallbackNative {
  private transient long swigCPtr;

  public transient boolean swigCMemOwn;

  public RelevantMapRegionsForUpdateCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RelevantMapRegionsForUpdateCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Synchronized; frees only when owned and always zeroes the pointer, so a second call is
   * harmless.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapDataJNI.delete_RelevantMapRegionsForUpdateCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void onRelevantMapRegionsForUpdate(MapRegionIdList mapRegionIds) {
    TomTomWelneNixMapDataJNI.RelevantMapRegionsForUpdateCallbackNative_onRelevantMapRegionsForUpdate(swigCPtr, this, MapRegionIdList.getCPtr(mapRegionIds), mapRegionIds);
  }

  /**
   * swigValue() on a null code throws NullPointerException before the native call.
   */
  public void onRelevantMapRegionsForUpdateError(RelevantMapRegionsForUpdateErrorCode code) {
    TomTomWelneNixMapDataJNI.RelevantMapRegionsForUpdateCallbackNative_onRelevantMapRegionsForUpdateError(swigCPtr, this, code.swigValue());
  }

  /**
   * After this, delete only clears the pointer, because the flag it checks is now false.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixMapDataJNI.RelevantMapRegionsForUpdateCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixMapDataJNI.RelevantMapRegionsForUpdateCallbackNative_change_ownership(this, swigCPtr, true);
  }

  public RelevantMapRegionsForUpdateCallbackNative() {
    this(TomTomWelneNixMapDataJNI.new_RelevantMapRegionsForUpdateCallbackNative(), true);
    TomTomWelneNixMapDataJNI.RelevantMapRegionsForUpdateCallbackNative_director_connect(this, swigCPtr, true, true);
  }

  /**
   * Clearing the flag first makes delete forget the pointer without freeing the native object.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

}
