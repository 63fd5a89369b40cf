/*
 * Wraps a native map layer and the objects drawn on it. Each add method passes a builder's pointer
 * to the JNI bridge and wraps the returned pointer in an owning Java object, or returns null when
 * native returns 0; circles, lines, markers, polygons and routes also go through Map.getProxy.
 * Remove, visibility, culling and opacity calls forward this layer's pointer plus the target's.
 * Batch wraps a native batch on a layer and commits it on close, with its Mode values mapped to
 * native integers.
 */
package com.obsatro.welnenix.map;

import app.support.Log2;

public class Layer {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public Layer(long swigCPtr, boolean swigCMemOwn)
  {
    this.swigCMemOwn = swigCMemOwn;
    this.swigCPtr = swigCPtr;
  }

  public static long getCPtr(Layer layer) { if (layer == null) return 0L; return layer.swigCPtr; }

  public Circle _internal_addCirclePtr(CircleBuilder builder)
  {
    // These _internal_ methods only do the native add and the wrapping; the public add methods for
    // the same types call them and hand the result to Map.getProxy.
    long l = TomTomWelneNixMapJNI.Layer__internal_addCirclePtr(swigCPtr, this, CircleBuilder.getCPtr(builder), builder); return l == 0L ? null : new Circle(l, true);
  }

  public Line _internal_addLinePtr(LineBuilder builder) {
    long l = TomTomWelneNixMapJNI.Layer__internal_addLinePtr(swigCPtr, this, LineBuilder.getCPtr(builder), builder); return l == 0L ? null : new Line(l, true);
  }

  public Marker _internal_addMarkerPtr(MarkerBuilder builder) {
    long l = TomTomWelneNixMapJNI.Layer__internal_addMarkerPtr(swigCPtr, this, MarkerBuilder.getCPtr(builder), builder); return l == 0L ? null : new Marker(l, true);
  }

  public Polygon _internal_addPolygonPtr(PolygonBuilder builder) {
    long l = TomTomWelneNixMapJNI.Layer__internal_addPolygonPtr(swigCPtr, this, PolygonBuilder.getCPtr(builder), builder); return l == 0L ? null : new Polygon(l, true);
  }

  public Route _internal_addRoutePtr(RouteBuilder builder) {
    long l = TomTomWelneNixMapJNI.Layer__internal_addRoutePtr(swigCPtr, this, RouteBuilder.getCPtr(builder), builder); return l == 0L ? null : new Route(l, true);
  }

  public Arrow addArrow(ArrowBuilder builder) {
    long l = TomTomWelneNixMapJNI.Layer_addArrow(swigCPtr, this, ArrowBuilder.getCPtr(builder), builder); return l == 0L ? null : new Arrow(l, true);
  }

  public Circle addCircle(CircleBuilder builder) {
    // A null from _internal_addCirclePtr, meaning native returned 0, is still passed to
    // Map.getProxy.
    return Map.getProxy(_internal_addCirclePtr(builder));
  }

  public Curtain addCurtain(CurtainBuilder builder) {
    long l = TomTomWelneNixMapJNI.Layer_addCurtain(swigCPtr, this, CurtainBuilder.getCPtr(builder), builder); return l == 0L ? null : new Curtain(l, true);
  }

  public LaneGroup addLaneGroup(LaneGroupBuilder builder) {
    long l = TomTomWelneNixMapJNI.Layer_addLaneGroup(swigCPtr, this, LaneGroupBuilder.getCPtr(builder), builder); return l == 0L ? null : new LaneGroup(l, true);
  }

  public Layer addLayer() {
    // Unlike the other add methods, the child layer is wrapped with ownership false, so its
    // delete() only clears the Java pointer and does not free the native layer.
    return new Layer(TomTomWelneNixMapJNI.Layer_addLayer(swigCPtr, this), false);
  }

  public Line addLine(LineBuilder builder) {
    return Map.getProxy(_internal_addLinePtr(builder));
  }

  public Marker addMarker(MarkerBuilder builder) {
    return Map.getProxy(_internal_addMarkerPtr(builder));
  }

  public Polygon addPolygon(PolygonBuilder builder) {
    return Map.getProxy(_internal_addPolygonPtr(builder));
  }

  public PolygonOverlay addPolygonOverlay(PolygonOverlayBuilder builder) {
    long l = TomTomWelneNixMapJNI.Layer_addPolygonOverlay(swigCPtr, this, PolygonOverlayBuilder.getCPtr(builder), builder); return l == 0L ? null : new PolygonOverlay(l, true);
  }

  public Route addRoute(RouteBuilder builder) {
    return Map.getProxy(_internal_addRoutePtr(builder));
  }

  /**
   * Ownership is dropped before the native delete and the pointer is zeroed, so a later call or
   * finalize does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0L) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_Layer(swigCPtr);
      }
      swigCPtr = 0L;
    }
  }

  @Override
  public void finalize()
  {
    delete();
  }

  public boolean isCullingEnabled() {
    return TomTomWelneNixMapJNI.Layer_isCullingEnabled(swigCPtr, this);
  }

  public boolean isVisible() {
    return TomTomWelneNixMapJNI.Layer_isVisible(swigCPtr, this);
  }

  public void moveLayer(Layer layer, long l) {
    // Sends this layer's pointer and the target's, resolved with Layer.getCPtr so a null target
    // becomes 0; l is passed through unchanged.
    TomTomWelneNixMapJNI.Layer_moveLayer(swigCPtr, this, getCPtr(layer), layer, l);
  }

  public void moveLayerToTop(Layer layer) {
    TomTomWelneNixMapJNI.Layer_moveLayerToTop(swigCPtr, this, getCPtr(layer), layer);
  }

  public void removeArrow(Arrow arrow) {
    // The passed wrapper is not changed here: its pointer and ownership flag stay as they were,
    // and its own delete() still runs the native delete when it owns the object.
    TomTomWelneNixMapJNI.Layer_removeArrow(swigCPtr, this, Arrow.getCPtr(arrow), arrow);
  }

  public void removeCircle(Circle circle) {
    TomTomWelneNixMapJNI.Layer_removeCircle(swigCPtr, this, Circle.getCPtr(circle), circle);
  }

  public void removeCurtain(Curtain curtain) {
    TomTomWelneNixMapJNI.Layer_removeCurtain(swigCPtr, this, Curtain.getCPtr(curtain), curtain);
  }

  public void removeLaneGroup(LaneGroup group) {
    TomTomWelneNixMapJNI.Layer_removeLaneGroup(swigCPtr, this, LaneGroup.getCPtr(group), group);
  }

  public void removeLayer(Layer layer) {
    TomTomWelneNixMapJNI.Layer_removeLayer(swigCPtr, this, getCPtr(layer), layer);
  }

  public void removeLine(Line line) {
    TomTomWelneNixMapJNI.Layer_removeLine(swigCPtr, this, Line.getCPtr(line), line);
  }

  public void removeMarker(Marker marker) {
    TomTomWelneNixMapJNI.Layer_removeMarker(swigCPtr, this, Marker.getCPtr(marker), marker);
  }

  public void removePolygon(Polygon polygon) {
    TomTomWelneNixMapJNI.Layer_removePolygon(swigCPtr, this, Polygon.getCPtr(polygon), polygon);
  }

  public void removePolygonOverlay(PolygonOverlay overlay) {
    TomTomWelneNixMapJNI.Layer_removePolygonOverlay(swigCPtr, this, PolygonOverlay.getCPtr(overlay), overlay);
  }

  public void removeRoute(Route route) {
    TomTomWelneNixMapJNI.Layer_removeRoute(swigCPtr, this, Route.getCPtr(route), route);
  }

  public void resetCullingEnabled() {
    TomTomWelneNixMapJNI.Layer_resetCullingEnabled(swigCPtr, this);
  }

  public void resetVisibility() {
    TomTomWelneNixMapJNI.Layer_resetVisibility(swigCPtr, this);
  }

  public void setCullingEnabled(boolean enabled) {
    TomTomWelneNixMapJNI.Layer_setCullingEnabled(swigCPtr, this, enabled);
  }

  /**
   * The two setOpacity overloads reach different native entry points: this one also sends l, the
   * other sends only the opacity.
   */
  public void setOpacity(double opacity, long l) {
    TomTomWelneNixMapJNI.Layer_setOpacity__SWIG_0(swigCPtr, this, opacity, l);
  }

  public void setVisibility(boolean visible) {
    TomTomWelneNixMapJNI.Layer_setVisibility(swigCPtr, this, visible);
  }

  public void setOpacity(double opacity) {
    TomTomWelneNixMapJNI.Layer_setOpacity__SWIG_1(swigCPtr, this, opacity);
  }

  /**
   * Handle for a native batch on a layer. close() only commits and does not free the native batch;
   * that still takes delete() or finalization when the batch is owned.
   */
  public static class Batch
  {
    public transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public Batch(long swigCPtr, boolean swigCMemOwn)
    {
      this.swigCMemOwn = swigCMemOwn;
      this.swigCPtr = swigCPtr;
    }

    public static long getCPtr(Batch batch) { if (batch == null) return 0L; return batch.swigCPtr; }

    public void close() {
      // close() delegates to commit(), so calling both sends two commits to native.
      commit();
    }

    public void commit() {
      TomTomWelneNixMapJNI.Layer_Batch_commit(swigCPtr, this);
    }

    public synchronized void delete() {
      if (swigCPtr != 0L) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          TomTomWelneNixMapJNI.delete_Layer_Batch(swigCPtr);
        }
        swigCPtr = 0L;
      }
    }

    @Override
    public void finalize()
    {
      delete();
    }

    public Batch(Layer layer, Mode mode) {
      // Every constructor creates a new native batch that this handle owns. This one sends the
      // mode's swigValue, the next omits the mode, and the copy form builds from another batch's
      // pointer.
      this(TomTomWelneNixMapJNI.new_Layer_Batch__SWIG_0(Layer.getCPtr(layer), layer, mode.swigValue()), true); } 
    public Batch(Layer layer) {
      this(TomTomWelneNixMapJNI.new_Layer_Batch__SWIG_1(Layer.getCPtr(layer), layer), true); } 
    public Batch(Batch batch) {
      this(TomTomWelneNixMapJNI.new_Layer_Batch__SWIG_2(getCPtr(batch), batch), true);
    }

    /**
     * Carries only a message and holds no native pointer, so delete() is empty and finalize has no
     * effect.
     */
    public static class AlreadyStarted extends Exception
    {
      public AlreadyStarted(String s)
      {
        super(s);
      }

      public synchronized void delete()
      {
      }

      @Override
      public void finalize()
      {
        delete();
      }
    }

    public static class AlreadyCommitted extends Exception
    {
      public AlreadyCommitted(String s)
      {
        super(s);
      }

      public synchronized void delete()
      {
      }

      @Override
      public void finalize()
      {
        delete();
      }
    }

    /**
     * Constants take their numbers from SwigNext.next in declaration order: kNonReentrant is 0,
     * kReentrant 1 and kGlobal 2. swigValue() is what the Batch constructor sends to native.
     */
    public static enum Mode
    {
      kNonReentrant, 
      kReentrant, 
      kGlobal;

      public final int swigValue() { return swigValue; }

      /**
       * Tries the index first, accepting it only if the constant there carries that same value,
       * then falls back to a scan. For 1, enumConstants[1] is kReentrant with value 1 and is
       * returned at once. For 7 the bounds test fails, the scan finds nothing, and the exception
       * names the class and value.
       */
      public static Mode swigToEnum(int i)
      {
        Mode[] enumConstants = (Mode[])Mode.class.getEnumConstants();
        if ((i < enumConstants.length) && (i >= 0) && (enumConstants[i].swigValue == i))
        {
          return enumConstants[i];
        }
        for (Mode mode : enumConstants) {
          if (mode.swigValue == i) {
            return mode;
          }
        }
        throw new IllegalArgumentException(Log2.concat("No enum ", Mode.class, " with value ", i));
      }

      private Mode() {
        swigValue = SwigNext.next++;
      }

      /**
       * Also moves the counter to value + 1, so a constant built with 10 would make the next
       * no-argument constant 11.
       */
      private Mode(int swigValue) { this.swigValue = swigValue; SwigNext.next = swigValue + 1; }

      private Mode(Mode mode) {
        swigValue = mode.swigValue;
        SwigNext.next = swigValue + 1;
      }

      private final int swigValue;

      /**
       * The counter sits in a nested class because a Java enum constructor may not use the enum's
       * own non-constant static fields. It starts at 0, and only the constructors change it.
       */
      public static class SwigNext {
        private static int next;

        private SwigNext() {}
      }
    }
  }

  /**
   * Message-only exception with no native pointer; delete() is empty, so finalize does nothing.
   */
  public static class OpacityUnsupported extends Exception { public OpacityUnsupported(String s) {
      super(s);
    }

    public synchronized void delete() {
    }

    @Override
    public void finalize()
    {
      delete();
    }
  }
}
