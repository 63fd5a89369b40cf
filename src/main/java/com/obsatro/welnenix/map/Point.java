/*
 * Wraps a native map point that has integer x and y and a validity flag set by the boolean
 * constructor. getX and getY read the coordinates through the native bridge on every call,
 * including from equals, hashCode and toString.
 */
package com.obsatro.welnenix.map;

/**
 * Representation of a point inside the map.
 */
public class Point {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public Point(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  
  public static long getCPtr(Point obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_Point(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Point(int x, int y) {
    this(TomTomWelneNixMapJNI.new_Point__SWIG_2(x, y), true);
  }

  public Point() {
    this(TomTomWelneNixMapJNI.new_Point__SWIG_1(), true);
  }

  public Point(boolean valid) {
    this(TomTomWelneNixMapJNI.new_Point__SWIG_0(valid), true);
  }

/**
   * Returns whether this Point is valid.
   */
  public boolean isValid() {
    return TomTomWelneNixMapJNI.Point_isValid(swigCPtr, this);
  }

  public int getX() {
    return TomTomWelneNixMapJNI.Point_getX(swigCPtr, this);
  }

  public int getY() {
    return TomTomWelneNixMapJNI.Point_getY(swigCPtr, this);
  }

  @Override
  public int hashCode() {
      // Shifting y left by 16 moves it into the upper bits. For example, x=3 and y=2 gives 3 ^
      // 131072 = 131075.
      return getX() ^ (getY() << 16);
  }

  @Override
  public boolean equals(Object obj) {
      if (!(obj instanceof Point))
          return false;
      Point p2 = (Point)obj;
      // Only coordinates are compared, so two points that differ only in validity are equal, which
      // matches hashCode.
      return getX() == p2.getX() && getY() == p2.getY();
  }

  @Override
  public String toString() {
      // For x=3 and y=2 this prints [x=3, y=2].
      return "[x=" + getX() + ", y=" + getY() + "]";
  }

}
