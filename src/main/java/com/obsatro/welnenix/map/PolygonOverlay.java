/*
 * Wraps a native polygon overlay made of an outer colour and a chain of inner polygons. Each
 * InnerPolygon can hold a further InnerPolygon, so nested shapes are reached by walking
 * getInnerPolygon downward from the overlay until it returns null. Getters build fresh Java
 * wrappers over the pointers the native side returns. Both classes let callers change, through
 * swigSetCMemOwn, whether their delete frees native memory.
 */
package com.obsatro.welnenix.map;

public class PolygonOverlay {

  private transient long swigCPtr;
  /**
   * This flag is private, unlike in the builder classes, so ownership changes go through
   * swigSetCMemOwn.
   */
  private transient boolean swigCMemOwn;

  public PolygonOverlay(final long cPtr, final boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(final PolygonOverlay obj) {
    return obj == null ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_PolygonOverlay(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public PolygonOverlay.InnerPolygon getInnerPolygon() {
    final long cPtr = TomTomWelneNixMapJNI.PolygonOverlay_getInnerPolygon(swigCPtr, this);
    // Null when the native side reports no inner polygon; otherwise a new wrapper that owns the
    // returned native object.
    return (cPtr == 0)
      ? null
      : new InnerPolygon(
        cPtr,
        true
      );
  }

  public Color getOuterColor() {
    // The colour wrapper is created with ownership true, so deleting it frees the native colour it
    // points to.
    return new Color(TomTomWelneNixMapJNI.PolygonOverlay_getOuterColor(swigCPtr, this), true);
  }

  public void setOuterColor(final Color color) {
    TomTomWelneNixMapJNI.PolygonOverlay_setOuterColor(swigCPtr, this, Color.getCPtr(color), color);
  }

  public void swigSetCMemOwn(final boolean value) {
    // Changes only the Java flag. Nothing is reported to the native side, unlike the listeners'
    // ownership methods.
    swigCMemOwn = value;
  }

  @Override
  public String toString() {
    return TomTomWelneNixMapJNI.PolygonOverlay_toString(swigCPtr, this);
  }

  public static class InnerPolygon {

    private transient long swigCPtr;
    private transient boolean swigCMemOwn;

    public InnerPolygon(final long cPtr, final boolean cMemoryOwn) {
      this.swigCMemOwn = cMemoryOwn;
      this.swigCPtr = cPtr;
    }

    public static long getCPtr(final PolygonOverlay.InnerPolygon obj) {
      return obj == null ? 0 : obj.swigCPtr;
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          TomTomWelneNixMapJNI.delete_PolygonOverlay_InnerPolygon(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    @Override
    public void finalize() {
      delete();
    }

    public Color getFillColor() {
      return new Color(TomTomWelneNixMapJNI.PolygonOverlay_InnerPolygon_getFillColor(swigCPtr, this), true);
    }

    public PolygonOverlay.InnerPolygon getInnerPolygon() {
      // Follows the same null-or-owning rule as the outer getter, one level deeper.
      final long cPtr = TomTomWelneNixMapJNI.PolygonOverlay_InnerPolygon_getInnerPolygon(swigCPtr, this);
      return (cPtr == 0)
        ? null
        : new InnerPolygon(
          cPtr,
          true
        );
    }

    public void setCoordinates(final CoordinateVector coordinates) {
      // Passes the whole vector's handle in one call rather than coordinate by coordinate.
      TomTomWelneNixMapJNI.PolygonOverlay_InnerPolygon_setCoordinates(
        swigCPtr,
        this,
        CoordinateVector.getCPtr(coordinates),
        coordinates
      );
    }

    public void setFillColor(final Color color) {
      TomTomWelneNixMapJNI.PolygonOverlay_InnerPolygon_setFillColor(swigCPtr, this, Color.getCPtr(color), color);
    }

    public void swigSetCMemOwn(final boolean value) {
      swigCMemOwn = value;
    }

    @Override
    public String toString() {
      return TomTomWelneNixMapJNI.PolygonOverlay_InnerPolygon_toString(swigCPtr, this);
    }

  }

}
