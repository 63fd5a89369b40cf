/*
 * Wraps a native bounding box built from south-west and north-east Coordinates or from native
 * defaults; the corner getters and the empty, valid and antimeridian tests all delegate to the
 * native object.
 */
package com.obsatro.welnenix.map;

/** Rectangular bounding box region defined by its south-west and north-east corners. */ 
public class CoordinateRegion {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public CoordinateRegion(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CoordinateRegion obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public boolean crossesAntimeridian() {
    return TomTomWelneNixMapJNI.CoordinateRegion_crossesAntimeridian(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_CoordinateRegion(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  /**
   * Unlike the ClickCoordinates getters, there is no zero check here, so a non-null wrapper always
   * comes back, and it is non-owning, so calling delete() on it frees nothing.
   */
  public Coordinate getNorthEast() {
    return new Coordinate(TomTomWelneNixMapJNI.CoordinateRegion_getNorthEast(swigCPtr, this), false);
  }

  public Coordinate getSouthWest() {
    return new Coordinate(TomTomWelneNixMapJNI.CoordinateRegion_getSouthWest(swigCPtr, this), false);
  }

  public boolean isEmpty() {
    return TomTomWelneNixMapJNI.CoordinateRegion_isEmpty(swigCPtr, this);
  }

  public boolean isValid() {
    return TomTomWelneNixMapJNI.CoordinateRegion_isValid(swigCPtr, this);
  }

  public CoordinateRegion() {
    this(TomTomWelneNixMapJNI.new_CoordinateRegion__SWIG_0(), true);
  }

  /**
   * The two corners are passed as native pointers in south-west, north-east order; a null corner
   * becomes pointer 0.
   */
  public CoordinateRegion(Coordinate SouthWest, Coordinate NorthEast) {
    this(TomTomWelneNixMapJNI.new_CoordinateRegion__SWIG_1(Coordinate.getCPtr(SouthWest), SouthWest, Coordinate.getCPtr(NorthEast), NorthEast), true);
  }

}
