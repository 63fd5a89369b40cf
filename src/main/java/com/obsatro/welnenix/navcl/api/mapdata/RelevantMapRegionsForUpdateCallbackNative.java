/*
 * Java peer of a native callback that reports map regions relevant for update, either as a result
 * list or as an error code. Construction creates the native object first; the connect call then
 * uses the address just stored in swigCPtr. Result lists are passed by pointer and errors by their
 * int value. Ownership moves between the two sides through the release and take methods.
 */
package com.obsatro.welnenix.navcl.api.mapdata;

public class RelevantMapRegionsForUpdateCallbackNative {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RelevantMapRegionsForUpdateCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RelevantMapRegionsForUpdateCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native object only when owned and zeroes the pointer, so repeated calls are
   * harmless.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiMapDataJNI.delete_RelevantMapRegionsForUpdateCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    // With ownership cleared, delete just zeroes the pointer and leaves the native object alive.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    // From here on, delete and finalize will not free the native object.
    swigCMemOwn = false;
    TomTomWelneNixNavCLApiMapDataJNI.RelevantMapRegionsForUpdateCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    // Makes this wrapper's delete and finalize free the native object again, and change_ownership
    // passes true to the native side.
    swigCMemOwn = true;
    TomTomWelneNixNavCLApiMapDataJNI.RelevantMapRegionsForUpdateCallbackNative_change_ownership(this, swigCPtr, true);
  }

  public void onRelevantMapRegionsForUpdate(MapRegionIdList results) {
    TomTomWelneNixNavCLApiMapDataJNI.RelevantMapRegionsForUpdateCallbackNative_onRelevantMapRegionsForUpdate(swigCPtr, this, MapRegionIdList.getCPtr(results), results);
  }

  public void onRelevantMapRegionsForUpdateError(RelevantMapRegionsForUpdateErrorCode error) {
    TomTomWelneNixNavCLApiMapDataJNI.RelevantMapRegionsForUpdateCallbackNative_onRelevantMapRegionsForUpdateError(swigCPtr, this, error.swigValue());
  }

  public RelevantMapRegionsForUpdateCallbackNative() {
    this(TomTomWelneNixNavCLApiMapDataJNI.new_RelevantMapRegionsForUpdateCallbackNative(), true);
    TomTomWelneNixNavCLApiMapDataJNI.RelevantMapRegionsForUpdateCallbackNative_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
