package com.obsatro.welnenix.map;

/**
 * Platform environment of the map core. It provides the asset paths, DPI information, CPU core
 * count and touch tolerance, and executes callbacks on the main thread.
 */
public class Environment {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  /**
   * Wraps an existing native Environment. When cMemoryOwn is true, delete() frees the native
   * object; when it is false, the native object is left alone.
   */
  public Environment(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * A null wrapper maps to pointer 0, so a missing object can still be passed to native calls.
   */
  public static long getCPtr(Environment obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  /**
   * Calculates the DPI value that should be used for a given screen dimension by using a
   * DpiMapping.
   * 
   * @param dimension
   *          The screen dimension.
   * @param targetDpi
   *          The desired DPI.
   * @param mapping
   *          The DpiMapping which specifies the DPI mapping.
   * 
   * @return The DPI value which should be used for the given dimension.
   */
  public static long calculateDpi(long dimension, long targetDpi, DpiMapping mapping) {
    return TomTomWelneNixMapJNI.Environment_calculateDpi(dimension, targetDpi, DpiMapping.getCPtr(mapping), mapping);
  }
  /**
   * Picks the DPI bucket (DPI value in the DpiMapping) that should be used for the given DPI.
   * 
   * @param dpi
   *          The DPI value.
   * @param mapping
   *          The DpiMapping.
   * @return DPI bucket (DPI value in the DpiMapping).
   */
  public static long pickDpiBucket(long dpi, DpiMapping mapping) {
    return TomTomWelneNixMapJNI.Environment_pickDpiBucket(dpi, DpiMapping.getCPtr(mapping), mapping);
  }
  /**
   * Calling this more than once is harmless, because the pointer is zeroed after the first call.
   * The ownership flag is cleared before the native free, so the native object is freed at most
   * once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_Environment(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  /**
   * Executes the callback on the main thread.
   * 
   * @see Callback
   */
  public void doCallbackOnMainThread(Callback callback) {
    TomTomWelneNixMapJNI.Environment_doCallbackOnMainThread(swigCPtr, this, Callback.getCPtr(callback), callback);
  }
  /**
   * The path to the base of the asset folder.
   * 
   * @see #getAssetExtractionPath
   */
  public String getAssetBasePath() {
    return TomTomWelneNixMapJNI.Environment_getAssetBasePath(swigCPtr, this);
  }
  /**
   * The path where the assets will be extracted.
   * 
   * @see #getAssetBasePath
   */
  public String getAssetExtractionPath() {
    return TomTomWelneNixMapJNI.Environment_getAssetExtractionPath(swigCPtr, this);
  }
  /**
   * Returns the available number of cpu cores.
   * 
   * @return The available number of cpu cores.
   */
  public long getCpuCoreCount() {
    return TomTomWelneNixMapJNI.Environment_getCpuCoreCount(swigCPtr, this);
  }
  /**
   * Provides information about the DPI of the platform upon which the MapCore is executed.
   * 
   * @return The current DPI assigned to the environment.
   */
  public long getDpi() {
    return TomTomWelneNixMapJNI.Environment_getDpi(swigCPtr, this);
  }
  /**
   * This method provides the DPI mapping to the MapCore.
   * 
   * @return The current DpiMapping assigned to the environment.
   */
  public DpiMapping getDpiMapping() {
    // The returned DpiMapping owns its native object, which is freed when that wrapper is deleted
    // or finalized.
    return new DpiMapping(TomTomWelneNixMapJNI.Environment_getDpiMapping(swigCPtr, this), true);
  }
  /**
   * Indicate how long the main thread can be occupied with rendering the current frame.
   * 
   * @return Main thread slack time in milliseconds.
   */
  public long getMainThreadSlackTimeMilliseconds() {
    return TomTomWelneNixMapJNI.Environment_getMainThreadSlackTimeMilliseconds(swigCPtr, this);
  }
  /**
   * Indicate how close to a visible entity (marker, way, etc) the user has to tap in order to hit
   * it.
   */
  public long getTouchTolerance() {
    return TomTomWelneNixMapJNI.Environment_getTouchTolerance(swigCPtr, this);
  }
  /**
   * Ownership is dropped first, so delete() only clears the pointer and never frees the native
   * object.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }
  /**
   * The flag and the native side are both updated, so Java and native agree on who frees the
   * object.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixMapJNI.Environment_change_ownership(this, swigCPtr, false);
  }
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixMapJNI.Environment_change_ownership(this, swigCPtr, true);
  }
  /**
   * The native object must exist before the connect call, because that call needs the swigCPtr set
   * by this(...).
   */
  public Environment() {
    this(TomTomWelneNixMapJNI.new_Environment(), true);
    TomTomWelneNixMapJNI.Environment_director_connect(this, swigCPtr, true, true);
  }
  
  /**
   * Frees an owned native object at garbage collection if delete() was not called earlier.
   */
  public void finalize() {
    delete();
  }

}
