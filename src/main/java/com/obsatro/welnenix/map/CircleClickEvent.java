/*
 * Wraps a native click event that pairs the clicked circle with its ClickCoordinates; the
 * two-argument constructor builds an owning native event from the pointers of the given wrappers.
 */
package com.obsatro.welnenix.map;

/** The click event parameters associated to a click on a circle
   @sa Circle */
public class CircleClickEvent {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public CircleClickEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CircleClickEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_CircleClickEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  /**
   * Passes the freshly wrapped circle through Map.getProxy instead of returning that wrapper
   * directly.
   */
  public Circle getCircle() {
    return Map.getProxy(get_internal_circlePtr());
  }
  public ClickCoordinates getClickCoordinates() {
    // The wrapper is non-owning, so calling delete() on it frees nothing on the native side.
    long cPtr = TomTomWelneNixMapJNI.CircleClickEvent_clickCoordinates_get(swigCPtr, this);
    return (cPtr == 0) ? null : new ClickCoordinates(cPtr, false);
  }

/** Internal accessor for the clicked circle; use getCircle() instead. */
  public Circle get_internal_circlePtr() {
    // A zero pointer gives null; otherwise each call makes a new Circle wrapper that is marked as
    // owning.
    long cPtr = TomTomWelneNixMapJNI.CircleClickEvent__internal_circlePtr_get(swigCPtr, this);
    return (cPtr == 0) ? null : new Circle(cPtr, true);
  }

  public CircleClickEvent(ClickCoordinates coordinates, Circle circle) {
    this(TomTomWelneNixMapJNI.new_CircleClickEvent(ClickCoordinates.getCPtr(coordinates), coordinates, Circle.getCPtr(circle), circle), true);
  }

}
