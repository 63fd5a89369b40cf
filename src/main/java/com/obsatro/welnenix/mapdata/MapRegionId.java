/*
 * Wraps a native map region identifier whose toString, equals and hashCode are all answered by
 * native calls, so comparison and hashing follow the native value rather than Java object
 * identity.
 */
package com.obsatro.welnenix.mapdata;

public class MapRegionId {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public MapRegionId(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(MapRegionId obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }
  
  /**
   * Releases the native identifier only when owned; clearing the flag first and zeroing the
   * pointer make repeated calls harmless.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapDataJNI.delete_MapRegionId(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public MapRegionId(MapRegionId other) {
    this(TomTomWelneNixMapDataJNI.new_MapRegionId__SWIG_0(MapRegionId.getCPtr(other), other), true);
  }
  
  public String toString() {
    return TomTomWelneNixMapDataJNI.MapRegionId_toString(swigCPtr, this);
  }
  
  @Override
  public boolean equals(Object other) {
    // Null and non-MapRegionId arguments return false without a native call.
    if (other instanceof MapRegionId) {
      return _equals((MapRegionId)other);
    } else {
      return false;
    }
  }
  
  private boolean _equals(MapRegionId other) {
    return TomTomWelneNixMapDataJNI.MapRegionId__equals(swigCPtr, this, MapRegionId.getCPtr(other), other);
  }
  
  public int hashCode() {
    return TomTomWelneNixMapDataJNI.MapRegionId_hashCode(swigCPtr, this);
  }
  
}
