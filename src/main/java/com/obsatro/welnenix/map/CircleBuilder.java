package com.obsatro.welnenix.map;

/** A builder for constructing and modifying circles */ 
public class CircleBuilder {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public CircleBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CircleBuilder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Both defaults are read from native code on every call rather than cached in Java.
   */
  public static double getKDefaultOuterRadius() {
    return TomTomWelneNixMapJNI.CircleBuilder_kDefaultOuterRadius_get();
  }

  public static double getKDefaultRadius() {
    return TomTomWelneNixMapJNI.CircleBuilder_kDefaultRadius_get();
  }

/** Add an outer radius for the circle at a specified zoom level
       @param zoom the zoom level for which the outer radius is set
       @param radius the radius to set.
       @return this builder for chaining operations */
      
      public CircleBuilder addOuterRadius(double zoom, double radius) {
        TomTomWelneNixMapJNI.CircleBuilder_addOuterRadius(swigCPtr, this, zoom, radius);
        return this;
      }

/** Add an inner radius for the circle at a specified zoom level
       @param zoom the zoom level for which the inner radius is set
       @param radius the radius to set.
       @return this builder for chaining operations */
      
      public CircleBuilder addRadius(double zoom, double radius) {
        TomTomWelneNixMapJNI.CircleBuilder_addRadius(swigCPtr, this, zoom, radius);
        return this;
      }

/** Build the circle from the current parameters
       @param renderLayer the layer on which the circle should be rendered
           @return the newly created circle, or null if none was created */
      
      public Circle build(Layer renderLayer) {
        // A null render layer reaches native code as pointer 0. A zero result maps to null.
        // Otherwise the returned Circle owns the native circle and frees it on delete or finalize,
        // apart from this builder.
        long cPtr = TomTomWelneNixMapJNI.CircleBuilder_build(swigCPtr, this, Layer.getCPtr(renderLayer), renderLayer);
        return (cPtr == 0) ? null : new Circle(cPtr, true);
      }

  /**
   * Once this has run, swigCPtr is 0 and every setter passes 0 to native code, so configure and
   * build before deleting.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_CircleBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

/** Sets the color of the circle
       @param color the color to set.
       @return this builder for chaining operations */
      
      public CircleBuilder setColor(Color color) {
        TomTomWelneNixMapJNI.CircleBuilder_setColor(swigCPtr, this, Color.getCPtr(color), color);
        return this;
      }

/** Sets the coordinate of the center of the circle
       @param coordinate the coordinate of the center of the circle.
       @return this builder for chaining operations */
      
      public CircleBuilder setCoordinate(Coordinate coordinate) {
        // The coordinate is passed as its native pointer, and null becomes 0.
        TomTomWelneNixMapJNI.CircleBuilder_setCoordinate(swigCPtr, this, Coordinate.getCPtr(coordinate), coordinate);
        return this;
      }

/** Sets the color of the outer ring of the circle
       @param color the color to set.
       @return this builder for chaining operations */
      
      public CircleBuilder setOuterColor(Color color) {
        TomTomWelneNixMapJNI.CircleBuilder_setOuterColor(swigCPtr, this, Color.getCPtr(color), color);
        return this;
      }

/** Sets the outer radius of the circle
       @param radius the radius to set.
       @return this builder for chaining operations */
      
      public CircleBuilder setOuterRadius(double radius) {
        TomTomWelneNixMapJNI.CircleBuilder_setOuterRadius(swigCPtr, this, radius);
        return this;
      }

/** Sets the radius of the circle
       @param radius the radius to set.
       @return this builder for chaining operations */
      
      public CircleBuilder setRadius(double radius) {
        TomTomWelneNixMapJNI.CircleBuilder_setRadius(swigCPtr, this, radius);
        return this;
      }

  /**
   * Owns the native builder it creates, so delete or finalize frees it.
   */
  public CircleBuilder() {
    this(TomTomWelneNixMapJNI.new_CircleBuilder(), true);
  }

}
