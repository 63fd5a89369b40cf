/*
 * Holds a handle to a native map-region identifier used as the key type in these queries.
 * Equality, hashing and text all come from native code. A copy owns its own native object.
 */
package com.obsatro.welnenix.navcl.api.mapdata;

public class MapRegionId {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public MapRegionId(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(MapRegionId obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiMapDataJNI.delete_MapRegionId(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * False for null or a non-MapRegionId, since instanceof fails; otherwise the native comparison
   * decides.
   */
  @Override public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof MapRegionId)
      equal = _equals((MapRegionId)obj);
    return equal;
  }
  
  /**
   * Builds a separate native identifier from other, so deleting the copy leaves the original
   * intact.
   */
  public MapRegionId(MapRegionId other) {
    this(TomTomWelneNixNavCLApiMapDataJNI.new_MapRegionId__SWIG_0(MapRegionId.getCPtr(other), other), true);
  }
  
  /**
   * Hash comes from native code, the same source as equals, which lets map and set lookups work.
   */
  @Override  public int hashCode() {
    return TomTomWelneNixNavCLApiMapDataJNI.MapRegionId_hashCode(swigCPtr, this);
  }
  
  private boolean _equals(MapRegionId p1) {
    return TomTomWelneNixNavCLApiMapDataJNI.MapRegionId__equals(swigCPtr, this, MapRegionId.getCPtr(p1), p1);
  }
  
  @Override  public String toString() {
    return TomTomWelneNixNavCLApiMapDataJNI.MapRegionId_toString(swigCPtr, this);
  }
  
}
