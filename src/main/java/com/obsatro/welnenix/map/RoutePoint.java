/*
 * Wraps a native route point made of a coordinate and an offset. The getters and setters pass
 * through JNI to the native fields, so no state is kept on the Java side beyond the handle and
 * ownership flag.
 */
package com.obsatro.welnenix.map;

public class RoutePoint {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public RoutePoint(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RoutePoint obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_RoutePoint(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Coordinate getCoordinate() {
    long cPtr = TomTomWelneNixMapJNI.RoutePoint_coordinate_get(swigCPtr, this);
    // A zero pointer gives null. Otherwise the coordinate is wrapped as not owned, so the point
    // keeps responsibility for it.
    return (cPtr == 0) ? null : new Coordinate(cPtr, false);
  }

  public double getOffset() {
    return TomTomWelneNixMapJNI.RoutePoint_offset_get(swigCPtr, this);
  }

  public void setCoordinate(Coordinate value) {
    // A null value is passed as handle zero through Coordinate.getCPtr.
    TomTomWelneNixMapJNI.RoutePoint_coordinate_set(swigCPtr, this, Coordinate.getCPtr(value), value);
  }

  public void setOffset(double value) {
    TomTomWelneNixMapJNI.RoutePoint_offset_set(swigCPtr, this, value);
  }

  public RoutePoint() {
    this(TomTomWelneNixMapJNI.new_RoutePoint__SWIG_0(), true);
  }

  public RoutePoint(Coordinate coordinate, double offset) {
    // Builds a new native point, owned by this wrapper, from the coordinate's handle and the
    // offset.
    this(TomTomWelneNixMapJNI.new_RoutePoint__SWIG_1(Coordinate.getCPtr(coordinate), coordinate, offset), true);
  }

}
