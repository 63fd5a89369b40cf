/*
 * Wraps a native pair of a viewport Point and a geographic Coordinate for a click; the getters
 * wrap the native members without ownership, and the setters pass the pointers of the given values
 * to native setters.
 */
package com.obsatro.welnenix.map;

/** Describes the geographical coordinates of a click event */ 
public class ClickCoordinates {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public ClickCoordinates(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ClickCoordinates obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_ClickCoordinates(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public Coordinate getCoordinate() {
    // A zero pointer gives null; any other value gives a non-owning Coordinate, so calling
    // delete() on it frees nothing.
    long cPtr = TomTomWelneNixMapJNI.ClickCoordinates_coordinate_get(swigCPtr, this);
    return (cPtr == 0) ? null : new Coordinate(cPtr, false);
  }

  public Point getViewportPoint() {
    long cPtr = TomTomWelneNixMapJNI.ClickCoordinates_viewportPoint_get(swigCPtr, this);
    return (cPtr == 0) ? null : new Point(cPtr, false);
  }

  /**
   * A null value reaches the native setter as pointer 0.
   */
  public void setCoordinate (Coordinate value) {
    TomTomWelneNixMapJNI.ClickCoordinates_coordinate_set(swigCPtr, this, Coordinate.getCPtr(value), value);
  }

  public void setViewportPoint (Point value) {
    TomTomWelneNixMapJNI.ClickCoordinates_viewportPoint_set(swigCPtr, this, Point.getCPtr(value), value);
  }

  /**
   * Builds an owning native object from the pointers of the two wrappers; the Point comes first
   * here, unlike the coordinate-then-viewport order of the accessors.
   */
  public ClickCoordinates(Point viewportPoint, Coordinate coordinate) {
    this(TomTomWelneNixMapJNI.new_ClickCoordinates(Point.getCPtr(viewportPoint), viewportPoint, Coordinate.getCPtr(coordinate), coordinate), true);
  }

}
