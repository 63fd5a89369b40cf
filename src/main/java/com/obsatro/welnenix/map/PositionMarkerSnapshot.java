/*
 * Wraps a native position-marker snapshot by the raw pointer in swigCPtr, and forwards every
 * getter and setter to TomTomWelneNixMapJNI with that pointer. swigCMemOwn decides whether delete,
 * called directly or from finalize, frees the native object or only forgets the pointer.
 */
package com.obsatro.welnenix.map;

public class PositionMarkerSnapshot {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public PositionMarkerSnapshot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PositionMarkerSnapshot obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Calling this twice is harmless: zeroing swigCPtr makes any second call a no-op, and only an
   * owning wrapper frees native memory.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_PositionMarkerSnapshot(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public Coordinate getMarkerPosition() {
    // Each call builds a new Coordinate wrapper with the ownership flag true.
    return new Coordinate(TomTomWelneNixMapJNI.PositionMarkerSnapshot_getMarkerPosition(swigCPtr, this), true);
  }

  public Coordinate getPosition() {
    return new Coordinate(TomTomWelneNixMapJNI.PositionMarkerSnapshot_getPosition(swigCPtr, this), true);
  }

  public boolean isMarkerAdjustmentSteady() {
    return TomTomWelneNixMapJNI.PositionMarkerSnapshot_isMarkerAdjustmentSteady(swigCPtr, this);
  }

  public void setMarkerAdjustmentSteady(boolean isSteady) {
    TomTomWelneNixMapJNI.PositionMarkerSnapshot_setMarkerAdjustmentSteady(swigCPtr, this, isSteady);
  }

  public void setMarkerPosition(Coordinate p) {
    TomTomWelneNixMapJNI.PositionMarkerSnapshot_setMarkerPosition(swigCPtr, this, Coordinate.getCPtr(p), p);
  }

}
