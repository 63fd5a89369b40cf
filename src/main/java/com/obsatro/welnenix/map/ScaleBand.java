/*
 * Wraps a native scale-band record, which holds a level, a minimum scale and a maximum scale, as a
 * pointer plus an ownership flag. Every getter and setter passes that pointer to the native
 * bridge. delete, which finalize also calls, frees the native record only when this wrapper owns
 * it.
 */
package com.obsatro.welnenix.map;

public class ScaleBand {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public ScaleBand(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(ScaleBand obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    // The pointer is zeroed after the first call, so later calls to delete, including the one from
    // finalize, find 0 and do nothing, and the native free runs at most once.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_ScaleBand(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }
  
  public long getLevel() {
    return TomTomWelneNixMapJNI.ScaleBand_level_get(swigCPtr, this);
  }
  
  public long getMaxScale() {
    return TomTomWelneNixMapJNI.ScaleBand_maxScale_get(swigCPtr, this);
  }
  
  public long getMinScale() {
    return TomTomWelneNixMapJNI.ScaleBand_minScale_get(swigCPtr, this);
  }
  
  public void setLevel(long value) {
    TomTomWelneNixMapJNI.ScaleBand_level_set(swigCPtr, this, value);
  }
  
  public void setMaxScale(long value) {
    TomTomWelneNixMapJNI.ScaleBand_maxScale_set(swigCPtr, this, value);
  }
  
  public void setMinScale(long value) {
    TomTomWelneNixMapJNI.ScaleBand_minScale_set(swigCPtr, this, value);
  }
  
  public ScaleBand() {
    // Both public constructors create a fresh native record and pass true, so this wrapper frees
    // it. The (long, boolean) constructor instead adopts an existing pointer with whatever
    // ownership the caller states.
    this(TomTomWelneNixMapJNI.new_ScaleBand__SWIG_0(), true);
  }
  
  public ScaleBand(long level, long min, long max) {
    this(TomTomWelneNixMapJNI.new_ScaleBand__SWIG_1(level, min, max), true);
  }
  
}
