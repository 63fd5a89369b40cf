/*
 * Wraps a native polyline created from a CoordinatesList or from another Polyline, both through
 * the JNI class. getPoints returns a non-owning list view that keeps this polyline reachable, or
 * null when the native side reports no list. Owned native memory is released by delete or by
 * finalization.
 */
package com.obsatro.welnenix.common;

public class Polyline {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  private Object swigCOwner;

  public Polyline(long swigCPtr, boolean swigCMemOwn) {
    this.swigCMemOwn = swigCMemOwn;
    this.swigCPtr = swigCPtr;
  }

  public static long getCPtr(Polyline obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    // A zero address means already deleted, so the body runs once.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixCommonJNI.delete_Polyline(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public CoordinatesList getPoints() {
    long cPtr = TomTomWelneNixCommonJNI.Polyline_getPoints(swigCPtr, this);
    // The list names this polyline as owner, so the polyline outlives the view.
    return (cPtr == 0) ? null : new CoordinatesList(cPtr, this);
  }

  public boolean isValid() {
    return TomTomWelneNixCommonJNI.Polyline_isValid(swigCPtr, this);
  }

  public Polyline(CoordinatesList points) {
    // A null points list is sent as address 0; the new polyline is owned.
    this(TomTomWelneNixCommonJNI.new_Polyline__SWIG_0(CoordinatesList.getCPtr(points), points), true);
  }

  public Polyline(Polyline polyline) {
    // Builds an owned polyline from another one's address.
    this(TomTomWelneNixCommonJNI.new_Polyline__SWIG_1(Polyline.getCPtr(polyline), polyline), true);
  }

  // Wraps memory owned by another object and keeps that owner reachable.
  public Polyline(long cPtr, Object swigCOwner) {
    this(cPtr, false);
    this.swigCOwner = swigCOwner;
  }

}
