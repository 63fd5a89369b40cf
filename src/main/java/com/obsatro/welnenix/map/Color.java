/*
 * Wraps a native RGBA color whose four float channels are read and written directly on the native
 * object; five constructors build owning native colors from separate channels, from a packed rgb
 * value with or without alpha, or from native defaults.
 */
package com.obsatro.welnenix.map;

/** An RGBA color value */ 
public class Color {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public Color(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Color obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_Color(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  /**
   * Each getter reads the current native value, so a change made through another wrapper of the
   * same pointer shows up here.
   */
  public float getAlpha() {
    return TomTomWelneNixMapJNI.Color_alpha_get(swigCPtr, this);
  }

  public float getBlue() {
    return TomTomWelneNixMapJNI.Color_blue_get(swigCPtr, this);
  }

  public float getGreen() {
    return TomTomWelneNixMapJNI.Color_green_get(swigCPtr, this);
  }

  public float getRed() {
    return TomTomWelneNixMapJNI.Color_red_get(swigCPtr, this);
  }

  /**
   * Setters write straight into the native color; the Java side does no range check.
   */
  public void setAlpha (float value) {
    TomTomWelneNixMapJNI.Color_alpha_set(swigCPtr, this, value);
  }

  public void setBlue (float value) {
    TomTomWelneNixMapJNI.Color_blue_set(swigCPtr, this, value);
  }

  public void setGreen (float value) {
    TomTomWelneNixMapJNI.Color_green_set(swigCPtr, this, value);
  }

  public void setRed (float value) {
    TomTomWelneNixMapJNI.Color_red_set(swigCPtr, this, value);
  }

  public Color(float red, float green, float blue, float alpha) {
    this(TomTomWelneNixMapJNI.new_Color__SWIG_0(red, green, blue, alpha), true);
  }

  public Color(float red, float green, float blue) {
    this(TomTomWelneNixMapJNI.new_Color__SWIG_1(red, green, blue), true);
  }

  /**
   * The rgb value goes to the native side unchanged as a long; the Java code does not unpack it.
   */
  public Color(long rgb, float alpha) {
    this(TomTomWelneNixMapJNI.new_Color__SWIG_2(rgb, alpha), true);
  }

  public Color(long rgb) {
    this(TomTomWelneNixMapJNI.new_Color__SWIG_3(rgb), true);
  }

  public Color() {
    this(TomTomWelneNixMapJNI.new_Color__SWIG_4(), true);
  }

}
