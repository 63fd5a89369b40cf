/*
 * Wraps a native route geometry and answers three queries on it: total length, the coordinate at a
 * given distance from the start, and the route points between two distances. Results come back as
 * new owning wrappers. Ownership can be changed after construction through swigSetCMemOwn.
 */
package com.obsatro.welnenix.map;

public class RouteGeometry {
  private transient long swigCPtr;
  /**
   * Private here, unlike in the sibling wrappers, so swigSetCMemOwn is the only way to change it.
   */
  private transient boolean swigCMemOwn;
  
  public RouteGeometry(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RouteGeometry obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Changes who frees the native geometry. Setting false means delete will not free it.
   */
  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }
  
  public void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_RouteGeometry(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * The returned Coordinate is a new owning wrapper, freed by its own delete.
   */
  public Coordinate calculateCoordinateFromRouteDistance(double distanceFromStartMeters) {
    return new Coordinate(TomTomWelneNixMapJNI.RouteGeometry_calculateCoordinateFromRouteDistance(swigCPtr, this, distanceFromStartMeters), true);
  }
  
  /**
   * Both bounds are in meters from the start and are passed through unchecked. The result is an
   * owning vector.
   */
  public RoutePointVector getGeometryInRange(double startMeters, double endMeters) {
    return new RoutePointVector(TomTomWelneNixMapJNI.RouteGeometry_getGeometryInRange(swigCPtr, this, startMeters, endMeters), true);
  }
  
  public double getLength() {
    return TomTomWelneNixMapJNI.RouteGeometry_getLength(swigCPtr, this);
  }
  
  public RouteGeometry() {
    this(TomTomWelneNixMapJNI.new_RouteGeometry(), true);
  }
  
}
