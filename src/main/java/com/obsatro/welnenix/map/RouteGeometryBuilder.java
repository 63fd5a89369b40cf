/*
 * Builds a native route geometry in steps: addSegment returns a borrowed segment builder for each
 * segment, and build produces an owned RouteGeometry. The builder frees its native object on
 * delete only when it owns it.
 */
package com.obsatro.welnenix.map;

public class RouteGeometryBuilder {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public RouteGeometryBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RouteGeometryBuilder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_RouteGeometryBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * The segment builder is non-owning, so deleting it never frees native memory.
   */
  public RouteSegmentBuilder addSegment() {
    return new RouteSegmentBuilder(TomTomWelneNixMapJNI.RouteGeometryBuilder_addSegment(swigCPtr, this), false);
  }
  
  /**
   * Returns null for a zero pointer. Otherwise the geometry owns its native object.
   */
  public RouteGeometry build() {
    long cPtr = TomTomWelneNixMapJNI.RouteGeometryBuilder_build(swigCPtr, this);
    return (cPtr == 0) ? null : new RouteGeometry(cPtr, true);
  }
  
  public RouteGeometryBuilder() {
    this(TomTomWelneNixMapJNI.new_RouteGeometryBuilder(), true);
  }
  
}
