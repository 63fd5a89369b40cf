/*
 * Wraps a native geographic coordinate; latitude, longitude and validity are all queried from the
 * native object, and three constructors create owning instances from a validity flag, from native
 * defaults, or from a latitude and longitude pair.
 */
package com.obsatro.welnenix.map;

/** Coordinate, used to define geographical position */ 
public class Coordinate {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public Coordinate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Coordinate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_Coordinate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public double getLatitude() {
    return TomTomWelneNixMapJNI.Coordinate_getLatitude(swigCPtr, this);
  }

  public double getLongitude() {
    return TomTomWelneNixMapJNI.Coordinate_getLongitude(swigCPtr, this);
  }

  /**
   * The native object answers this; the boolean constructor below is the Java way to pass a
   * validity flag into it.
   */
  public boolean isValid() {
    return TomTomWelneNixMapJNI.Coordinate_isValid(swigCPtr, this);
  }

  public Coordinate(boolean valid) {
    this(TomTomWelneNixMapJNI.new_Coordinate__SWIG_0(valid), true);
  }

  public Coordinate() {
    this(TomTomWelneNixMapJNI.new_Coordinate__SWIG_1(), true);
  }

  public Coordinate(double latitude, double longitude) {
    this(TomTomWelneNixMapJNI.new_Coordinate__SWIG_2(latitude, longitude), true);
  }

}
