/*
 * Builds a polygon overlay in native memory. setOuterColor configures the overlay itself,
 * addInnerPolygon opens an InnerPolygonBuilder for a nested shape, and build creates the finished
 * PolygonOverlay on a Layer. Inner builders chain their own coordinates and fill colour, and can
 * open further nested shapes. Data therefore flows from the outer builder into inner builders and
 * comes back out as one overlay when build is called on the outer builder.
 */
package com.obsatro.welnenix.map;

public class PolygonOverlayBuilder {

  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public PolygonOverlayBuilder(final long cPtr, final boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(final PolygonOverlayBuilder obj) {
    return obj == null ? 0 : obj.swigCPtr;
  }

  public PolygonOverlayBuilder.InnerPolygonBuilder addInnerPolygon() {
    // Returns a new wrapper, not this, so any chained calls after it configure the inner polygon
    // rather than the overlay. Returns null when the native side gives no builder.
    final long cPtr = TomTomWelneNixMapJNI.PolygonOverlayBuilder_addInnerPolygon(swigCPtr, this);
    return (cPtr == 0)
      ? null
      : new InnerPolygonBuilder(
        cPtr,
        true
      );
  }

  public PolygonOverlay build(final Layer layer) {
    final long cPtr = TomTomWelneNixMapJNI.PolygonOverlayBuilder_build(swigCPtr, this, Layer.getCPtr(layer), layer);
    // A zero pointer from native means no overlay was built, and null is returned. Otherwise the
    // caller owns the new overlay.
    return (cPtr == 0) ? null : new PolygonOverlay(cPtr, true);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_PolygonOverlayBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public PolygonOverlayBuilder setOuterColor(final Color color) {
    TomTomWelneNixMapJNI.PolygonOverlayBuilder_setOuterColor(swigCPtr, this, Color.getCPtr(color), color);
    return this;
  }

  public PolygonOverlayBuilder() {
    // Allocates and owns a fresh native builder.
    this(TomTomWelneNixMapJNI.new_PolygonOverlayBuilder(), true);
  }

  public static class InnerPolygonBuilder {

    private transient long swigCPtr;
    private transient boolean swigCMemOwn;

    public InnerPolygonBuilder(final long cPtr, final boolean cMemoryOwn) {
      this.swigCMemOwn = cMemoryOwn;
      this.swigCPtr = cPtr;
    }

    public static long getCPtr(final PolygonOverlayBuilder.InnerPolygonBuilder obj) {
      return obj == null ? 0 : obj.swigCPtr;
    }

    public PolygonOverlayBuilder.InnerPolygonBuilder addCoordinate(final Coordinate coordinate) {
      TomTomWelneNixMapJNI.PolygonOverlayBuilder_InnerPolygonBuilder_addCoordinate(
        swigCPtr,
        this,
        Coordinate.getCPtr(coordinate),
        coordinate
      );
      return this;
    }

    public PolygonOverlayBuilder.InnerPolygonBuilder addInnerPolygon() {
      // Nests one level deeper: the result describes a polygon inside this inner polygon, and is
      // null on a zero pointer.
      final long cPtr = TomTomWelneNixMapJNI.PolygonOverlayBuilder_InnerPolygonBuilder_addInnerPolygon(swigCPtr, this);
      return (cPtr == 0)
        ? null
        : new InnerPolygonBuilder(
          cPtr,
          true
        );
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          TomTomWelneNixMapJNI.delete_PolygonOverlayBuilder_InnerPolygonBuilder(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    @Override
    public void finalize() {
      delete();
    }

    public PolygonOverlayBuilder.InnerPolygonBuilder reserveCoordinates(final long elementCount) {
      // Forwards the expected coordinate count to the native builder and returns this, so
      // addCoordinate calls can follow in the same chain.
      TomTomWelneNixMapJNI.PolygonOverlayBuilder_InnerPolygonBuilder_reserveCoordinates(
        swigCPtr,
        this,
        elementCount
      );
      return this;
    }

    public PolygonOverlayBuilder.InnerPolygonBuilder setFillColor(final Color color) {
      TomTomWelneNixMapJNI.PolygonOverlayBuilder_InnerPolygonBuilder_setFillColor(
        swigCPtr,
        this,
        Color.getCPtr(color),
        color
      );
      return this;
    }

    public void swigSetCMemOwn(final boolean value) {
      // Only flips the Java flag. With it false, delete zeroes the handle without freeing the
      // native inner builder.
      swigCMemOwn = value;
    }

  }

}
