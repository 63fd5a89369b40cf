/*
 * Holds a handle to a native package identifier and delegates equality, hashing and text to native
 * code. Two wrappers over different native objects count as equal when the native comparison says
 * so. That lets them be used as keys in Java hash collections.
 */
package com.obsatro.welnenix.navcl.api.mapdata;

public class MapDataPackageId {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public MapDataPackageId(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(MapDataPackageId obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiMapDataJNI.delete_MapDataPackageId(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Returns false for null or any other type because instanceof fails; otherwise the native
   * comparison decides, matching hashCode, which also comes from native code.
   */
  @Override public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof MapDataPackageId)
      equal = _equals((MapDataPackageId)obj);
    return equal;
  }
  
  /**
   * Builds a separate native identifier from other and owns it, so each copy is freed on its own.
   */
  public MapDataPackageId(MapDataPackageId other) {
    this(TomTomWelneNixNavCLApiMapDataJNI.new_MapDataPackageId__SWIG_0(MapDataPackageId.getCPtr(other), other), true);
  }
  
  @Override  public int hashCode() {
    return TomTomWelneNixNavCLApiMapDataJNI.MapDataPackageId_hashCode(swigCPtr, this);
  }
  
  private boolean _equals(MapDataPackageId p1) {
    return TomTomWelneNixNavCLApiMapDataJNI.MapDataPackageId__equals(swigCPtr, this, MapDataPackageId.getCPtr(p1), p1);
  }
  
  @Override  public String toString() {
    return TomTomWelneNixNavCLApiMapDataJNI.MapDataPackageId_toString(swigCPtr, this);
  }
  
}
