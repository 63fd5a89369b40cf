/*
 * Wraps a native polygon builder behind a Java handle. The no-argument constructor allocates the
 * native builder, each fluent setter forwards one setting to it through the JNI bridge and returns
 * this for chaining, and build turns the collected state into a Polygon on a given Layer. The
 * ownership flag decides whether delete, or finalize on collection, frees the native builder.
 */
package com.obsatro.welnenix.map;

public class PolygonBuilder {

  /**
   * Native address of the builder. It is zero once delete has run, and getCPtr also maps a null
   * wrapper to zero.
   */
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public PolygonBuilder(final long cPtr, final boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(final PolygonBuilder obj) {
    return obj == null ? 0 : obj.swigCPtr;
  }

  public PolygonBuilder addCoordinate(final Coordinate coordinate) {
    TomTomWelneNixMapJNI.PolygonBuilder_addCoordinate(swigCPtr, this, Coordinate.getCPtr(coordinate), coordinate);
    return this;
  }

  public PolygonBuilder addStrokeWidth(final double position, final double width) {
    TomTomWelneNixMapJNI.PolygonBuilder_addStrokeWidth(swigCPtr, this, position, width);
    return this;
  }

  public Polygon build(final Layer layer) {
    final long cPtr = TomTomWelneNixMapJNI.PolygonBuilder_build(swigCPtr, this, Layer.getCPtr(layer), layer);
    // A zero result means the native side produced no polygon, so null is returned. Otherwise the
    // new Polygon wrapper owns the native object and frees it on delete.
    return (cPtr == 0) ? null : new Polygon(cPtr, true);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared and the handle zeroed, so a second delete, or finalize after an
        // explicit delete, skips the native free.
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_PolygonBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public PolygonBuilder reserveCoordinates(final long elementCount) {
    TomTomWelneNixMapJNI.PolygonBuilder_reserveCoordinates(swigCPtr, this, elementCount);
    return this;
  }

  public PolygonBuilder setFillColor(final Color color) {
    TomTomWelneNixMapJNI.PolygonBuilder_setFillColor(swigCPtr, this, Color.getCPtr(color), color);
    return this;
  }

  public PolygonBuilder setStrokeColor(final Color color) {
    TomTomWelneNixMapJNI.PolygonBuilder_setStrokeColor(swigCPtr, this, Color.getCPtr(color), color);
    return this;
  }

  public PolygonBuilder setStrokeWidth(final double width) {
    TomTomWelneNixMapJNI.PolygonBuilder_setStrokeWidth(swigCPtr, this, width);
    return this;
  }

  public PolygonBuilder setTexture(final String imageID, final boolean tile) {
    TomTomWelneNixMapJNI.PolygonBuilder_setTexture__SWIG_0(swigCPtr, this, imageID, tile);
    return this;
  }

  public PolygonBuilder setTexture(final String imageID) {
    TomTomWelneNixMapJNI.PolygonBuilder_setTexture__SWIG_1(swigCPtr, this, imageID);
    return this;
  }

  public PolygonBuilder() {
    // Allocates a fresh native builder and takes ownership of it.
    this(TomTomWelneNixMapJNI.new_PolygonBuilder(), true);
  }

}
