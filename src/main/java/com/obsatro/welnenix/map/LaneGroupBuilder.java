/*
 * Wraps a native lane-group builder behind a Java handle. Each setter forwards its arguments to
 * the JNI bridge and returns this, so calls can be chained. build(layer) then asks native code to
 * create a lane group on that layer. The ownership flag decides whether delete() or finalization
 * frees the native builder.
 */
package com.obsatro.welnenix.map;

public class LaneGroupBuilder {
  /**
   * When true, delete() frees the native builder. The no-argument constructor sets it; wrapping an
   * existing pointer with false leaves freeing to the native side's owner.
   */
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public LaneGroupBuilder(long swigCPtr, boolean swigCMemOwn)
  {
    this.swigCMemOwn = swigCMemOwn;
    this.swigCPtr = swigCPtr;
  }

  /**
   * A null builder maps to pointer 0.
   */
  public static long getCPtr(LaneGroupBuilder builder) { if (builder == null) return 0L; return builder.swigCPtr; }

  public LaneGroupBuilder addBoundary(CoordinateVector vector) { TomTomWelneNixMapJNI.LaneGroupBuilder_addBoundary(swigCPtr, this, CoordinateVector.getCPtr(vector), vector); return this; }

  public LaneGroup build(Layer layer) {
    // A zero result from native becomes null; otherwise the returned LaneGroup owns its native
    // object.
    long l = TomTomWelneNixMapJNI.LaneGroupBuilder_build(swigCPtr, this, Layer.getCPtr(layer), layer); return l == 0L ? null : new LaneGroup(l, true);
  }

  /**
   * The flag is cleared before the native delete, so a second call or a later finalize cannot free
   * the same object twice. The pointer is zeroed even for non-owned handles.
   */
  public synchronized void delete() {
    if (swigCPtr != 0L) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_LaneGroupBuilder(swigCPtr);
      }
      swigCPtr = 0L;
    }
  }

  @Override
  public void finalize()
  {
    delete();
  }

  public LaneGroupBuilder setBoundaryColor(long l, Color color) { TomTomWelneNixMapJNI.LaneGroupBuilder_setBoundaryColor(swigCPtr, this, l, Color.getCPtr(color), color); return this; }

  public LaneGroupBuilder setBoundaryWidth(long l, double width) {
    TomTomWelneNixMapJNI.LaneGroupBuilder_setBoundaryWidth(swigCPtr, this, l, width); return this;
  }

  public LaneGroupBuilder setBoundaryWidthUnit(Unit unit) {
    TomTomWelneNixMapJNI.LaneGroupBuilder_setBoundaryWidthUnit(swigCPtr, this, unit.swigValue()); return this;
  }

  public LaneGroupBuilder setDefaultBoundaryColor(Color color) {
    TomTomWelneNixMapJNI.LaneGroupBuilder_setDefaultBoundaryColor(swigCPtr, this, Color.getCPtr(color), color); return this;
  }

  public LaneGroupBuilder setDefaultBoundaryWidth(double width) {
    TomTomWelneNixMapJNI.LaneGroupBuilder_setDefaultBoundaryWidth(swigCPtr, this, width); return this;
  }

  public LaneGroupBuilder setDefaultLaneColor(Color color) {
    TomTomWelneNixMapJNI.LaneGroupBuilder_setDefaultLaneColor(swigCPtr, this, Color.getCPtr(color), color); return this;
  }

  public LaneGroupBuilder setLaneColor(long l, Color color) {
    TomTomWelneNixMapJNI.LaneGroupBuilder_setLaneColor(swigCPtr, this, l, Color.getCPtr(color), color); return this;
  }

  public LaneGroupBuilder()
  {
    this(TomTomWelneNixMapJNI.new_LaneGroupBuilder(), true);
  }
}
