package com.obsatro.welnenix.map;

/** A builder for constructing and modifying arrows */ 
public class ArrowBuilder {
  /**
   * Public so callers can hand native ownership elsewhere; delete() frees the native builder only
   * while this is true.
   */
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public ArrowBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ArrowBuilder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

/** Add a new coordinate to the arrow
       @param coordinate the coordinate to add.
           @return this builder for chaining operations */
      
      public ArrowBuilder addCoordinate(Coordinate coordinate) {
        // The coordinate travels as its native pointer, and a null coordinate is passed as 0.
        TomTomWelneNixMapJNI.ArrowBuilder_addCoordinate(swigCPtr, this, Coordinate.getCPtr(coordinate), coordinate);
        return this;
      }

/** Add an outline width for the arrow at a specified zoom level
       @param zoom the zoom level for which the outline width is set
       @param width the width to set.
       @return this builder for chaining operations */
      
      public ArrowBuilder addOutlineWidth(double zoom, double width) {
        TomTomWelneNixMapJNI.ArrowBuilder_addOutlineWidth(swigCPtr, this, zoom, width);
        return this;
      }

/** Add an inner width for the arrow at a specified zoom level
       @param zoom the zoom level for which the inner width is set
       @param width the width to set.
       @return this builder for chaining operations */
      
      public ArrowBuilder addWidth(double zoom, double width) {
        TomTomWelneNixMapJNI.ArrowBuilder_addWidth(swigCPtr, this, zoom, width);
        return this;
      }

/** Build the arrow from the current parameters
       @param renderLayer the layer on which the arrow should be rendered
           @return the newly created arrow, or null if none was created */
      
      public Arrow build(Layer renderLayer) {
        // A null render layer reaches native code as pointer 0. A zero result maps to null.
        // Otherwise the returned Arrow owns the native arrow and frees it on delete or finalize,
        // apart from this builder.
        long cPtr = TomTomWelneNixMapJNI.ArrowBuilder_build(swigCPtr, this, Layer.getCPtr(renderLayer), renderLayer);
        return (cPtr == 0) ? null : new Arrow(cPtr, true);
      }

  /**
   * After this runs, swigCPtr is 0 and every builder method passes 0 to native code, so call
   * builder methods only before delete().
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_ArrowBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

/** Reserve coordinates capacity
       @param size Number of coordinates to reserve space for.
           @return this builder for chaining operations */
      
      public ArrowBuilder reserveCoordinates(long size) {
        TomTomWelneNixMapJNI.ArrowBuilder_reserveCoordinates(swigCPtr, this, size);
        return this;
      }

/** Sets the main color of the arrow
       @param color the color to set.
       @return this builder for chaining operations */
      
      public ArrowBuilder setColor(Color color) {
        TomTomWelneNixMapJNI.ArrowBuilder_setColor(swigCPtr, this, Color.getCPtr(color), color);
        return this;
      }

/** Sets the color of the outline of the arrow
       @param color the color to set.
       @return this builder for chaining operations */
      
      public ArrowBuilder setOutlineColor(Color color) {
        TomTomWelneNixMapJNI.ArrowBuilder_setOutlineColor(swigCPtr, this, Color.getCPtr(color), color);
        return this;
      }

/** Sets the width of the outline of the arrow
       @param width the width to set.
       @return this builder for chaining operations */
      
      public ArrowBuilder setOutlineWidth(double width) {
        TomTomWelneNixMapJNI.ArrowBuilder_setOutlineWidth(swigCPtr, this, width);
        return this;
      }

/** Sets the width of the arrow
       @param width the width to set.
       @return this builder for chaining operations */
      
      public ArrowBuilder setWidth(double width) {
        TomTomWelneNixMapJNI.ArrowBuilder_setWidth(swigCPtr, this, width);
        return this;
      }

  /**
   * The no-argument constructor owns the native builder it creates and frees it on delete or
   * finalize.
   */
  public ArrowBuilder() {
    this(TomTomWelneNixMapJNI.new_ArrowBuilder(), true);
  }

}
