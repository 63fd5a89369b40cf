/*
 * Configures a native route-marker builder through a fluent API. Each setter forwards its
 * arguments in one JNI call on the handle and returns this, so calls can chain. The icon, pin and
 * shield each take an image URI, a color and an anchor point, but the placement anchor has no
 * color or URI. delete() frees the builder only when this wrapper owns it.
 */
package com.obsatro.welnenix.map;

public class RouteMarkerBuilder {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  /**
   * Adopts the builder at cPtr without copying; cMemoryOwn decides whether delete() frees it.
   */
  public RouteMarkerBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RouteMarkerBuilder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * The flag is cleared before the native free and the handle is zeroed, so a second delete() or
   * the finalizer does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_RouteMarkerBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RouteMarkerBuilder setIconAnchor(double x, double y) {
    TomTomWelneNixMapJNI.RouteMarkerBuilder_setIconAnchor(swigCPtr, this, x, y);
    return this;
  }

  public RouteMarkerBuilder setIconColor(Color color) {
    // The color goes across as its handle plus the Java object; a null color becomes handle zero
    // through Color.getCPtr.
    TomTomWelneNixMapJNI.RouteMarkerBuilder_setIconColor(swigCPtr, this, Color.getCPtr(color), color);
    return this;
  }

  public RouteMarkerBuilder setIconUri(String icon) {
    TomTomWelneNixMapJNI.RouteMarkerBuilder_setIconUri(swigCPtr, this, icon);
    return this;
  }

  public RouteMarkerBuilder setPinColor(Color color) {
    TomTomWelneNixMapJNI.RouteMarkerBuilder_setPinColor(swigCPtr, this, Color.getCPtr(color), color);
    return this;
  }

  public RouteMarkerBuilder setPinUri(String pin) {
    TomTomWelneNixMapJNI.RouteMarkerBuilder_setPinUri(swigCPtr, this, pin);
    return this;
  }

  public RouteMarkerBuilder setPlacementAnchor(double x, double y) {
    // Sets the anchor as an x, y pair of doubles; the shown code applies no range check.
    TomTomWelneNixMapJNI.RouteMarkerBuilder_setPlacementAnchor(swigCPtr, this, x, y);
    return this;
  }

  public RouteMarkerBuilder setShieldAnchor(double x, double y) {
    TomTomWelneNixMapJNI.RouteMarkerBuilder_setShieldAnchor(swigCPtr, this, x, y);
    return this;
  }

  public RouteMarkerBuilder setShieldColor(Color color) {
    TomTomWelneNixMapJNI.RouteMarkerBuilder_setShieldColor(swigCPtr, this, Color.getCPtr(color), color);
    return this;
  }

  public RouteMarkerBuilder setShieldUri(String shield) {
    TomTomWelneNixMapJNI.RouteMarkerBuilder_setShieldUri(swigCPtr, this, shield);
    return this;
  }

}
