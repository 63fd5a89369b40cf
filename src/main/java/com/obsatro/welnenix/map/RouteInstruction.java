/*
 * Wraps a native instruction record with three fields: distance along the route, length along the
 * route (both in meters), and a flag to combine it with the next instruction. Every getter and
 * setter reads or writes the native field directly, so no value is cached in Java. The
 * constructors allocate and own a new native record, either with defaults or with all three fields
 * supplied.
 */
package com.obsatro.welnenix.map;

public class RouteInstruction {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public RouteInstruction(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RouteInstruction obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_RouteInstruction(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Writes straight into native memory; there is no Java-side copy of the value.
   */
  public void setDistanceAlongRouteMeters(double value) {
    TomTomWelneNixMapJNI.RouteInstruction_distanceAlongRouteMeters_set(swigCPtr, this, value);
  }
  
  public double getDistanceAlongRouteMeters() {
    return TomTomWelneNixMapJNI.RouteInstruction_distanceAlongRouteMeters_get(swigCPtr, this);
  }
  
  public void setLengthAlongRouteMeters(double value) {
    TomTomWelneNixMapJNI.RouteInstruction_lengthAlongRouteMeters_set(swigCPtr, this, value);
  }
  
  public double getLengthAlongRouteMeters() {
    return TomTomWelneNixMapJNI.RouteInstruction_lengthAlongRouteMeters_get(swigCPtr, this);
  }
  
  /**
   * Stores the flag only; this class does no combining itself.
   */
  public void setCombineWithNext(boolean value) {
    TomTomWelneNixMapJNI.RouteInstruction_combineWithNext_set(swigCPtr, this, value);
  }
  
  public boolean getCombineWithNext() {
    return TomTomWelneNixMapJNI.RouteInstruction_combineWithNext_get(swigCPtr, this);
  }
  
  /**
   * Field values come from native default construction.
   */
  public RouteInstruction() {
    this(TomTomWelneNixMapJNI.new_RouteInstruction__SWIG_0(), true);
  }
  
  /**
   * Sets all three fields in one native allocation; the result is owned by this wrapper.
   */
  public RouteInstruction(double distanceAlongRouteMeters, double lengthAlongRouteMeters, boolean combineWithNext) {
    this(TomTomWelneNixMapJNI.new_RouteInstruction__SWIG_1(distanceAlongRouteMeters, lengthAlongRouteMeters, combineWithNext), true);
  }
  
}
