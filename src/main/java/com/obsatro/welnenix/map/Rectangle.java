/*
 * Wraps a native rectangle by pointer. The four public constructors create the native object
 * through JNI, while the (pointer, flag) constructor wraps an object that already exists.
 * Accessors and delete follow the same pointer-and-ownership scheme as the other wrappers in this
 * package.
 */
package com.obsatro.welnenix.map;

public class Rectangle {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public Rectangle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Rectangle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_Rectangle(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public Point getBottomRight() {
    // Unlike the Coordinate getters in this package, this getter builds its Point wrapper with the
    // ownership flag false.
    return new Point(TomTomWelneNixMapJNI.Rectangle_getBottomRight(swigCPtr, this), false);
  }

  public long getHeight() {
    return TomTomWelneNixMapJNI.Rectangle_getHeight(swigCPtr, this);
  }

  public Point getTopLeft() {
    return new Point(TomTomWelneNixMapJNI.Rectangle_getTopLeft(swigCPtr, this), false);
  }

  public long getWidth() {
    return TomTomWelneNixMapJNI.Rectangle_getWidth(swigCPtr, this);
  }

  /**
   * Every public constructor delegates to the (pointer, flag) constructor with true, so the new
   * wrapper owns its native rectangle and frees it in delete.
   */
  public Rectangle() {
    this(TomTomWelneNixMapJNI.new_Rectangle__SWIG_0(), true);
  }

  public Rectangle(int left, int top, long width, long height) {
    this(TomTomWelneNixMapJNI.new_Rectangle__SWIG_1(left, top, width, height), true);
  }

  public Rectangle(Point topLeft, long width, long height) {
    this(TomTomWelneNixMapJNI.new_Rectangle__SWIG_2(Point.getCPtr(topLeft), topLeft, width, height), true);
  }

  public Rectangle(Point topLeft, Point bottomRight) {
    this(TomTomWelneNixMapJNI.new_Rectangle__SWIG_3(Point.getCPtr(topLeft), topLeft, Point.getCPtr(bottomRight), bottomRight), true);
  }

}
