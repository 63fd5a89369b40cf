/*
 * Wraps a native circle; CircleBuilder.build hands out owning instances, and objPtr, toString and
 * the click listener hook all go through the JNI bridge using the stored pointer.
 */
package com.obsatro.welnenix.map;

import java.math.BigInteger;

/** The common handler to operate on circles */ 
public class Circle extends Map.ObjPtrGetter {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  public Circle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Circle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Stores the listener in a field, so the Java listener stays reachable for as long as this
   * circle does, then returns its native pointer, or 0 for null.
   */
  private long getCPtrAndAddReference(CircleClickListener circleClickListener) {
    mCircleClickListener = circleClickListener;
    return CircleClickListener.getCPtr(circleClickListener);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_Circle(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public BigInteger objPtr() {
    return TomTomWelneNixMapJNI.Circle_objPtr(swigCPtr, this);
  }

  /**
   * Passing null replaces the stored reference with null and sends pointer 0 to the native side.
   */
  public void setClickListener(CircleClickListener circleClickListener) {
    TomTomWelneNixMapJNI.Circle_setClickListener(swigCPtr, this, getCPtrAndAddReference(circleClickListener), circleClickListener);
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public String toString() {
    return TomTomWelneNixMapJNI.Circle_toString(swigCPtr, this);
  }

  private CircleClickListener mCircleClickListener;
}
