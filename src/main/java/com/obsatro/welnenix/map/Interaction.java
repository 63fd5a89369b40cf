package com.obsatro.welnenix.map;

/**
 * The Interaction class handles interaction events, such as touch or gesture events which users
 * can use to interact with the map.
 */
public class Interaction {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public Interaction(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(Interaction obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_Interaction(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  /**
   * A null point is passed to native code as pointer 0.
   */
  public void doubleTap(Point p) {
    TomTomWelneNixMapJNI.Interaction_doubleTap(swigCPtr, this, Point.getCPtr(p), p);
  }
  /**
   * A long press gesture. longPressRelease triggers when the user releases the finger on the
   * device.
   */
  public void longPress(Point p) {
    TomTomWelneNixMapJNI.Interaction_longPress(swigCPtr, this, Point.getCPtr(p), p);
  }
  /**
   * Ends a gesture started with longPress.
   */
  public void longPressRelease(Point p) {
    TomTomWelneNixMapJNI.Interaction_longPressRelease(swigCPtr, this, Point.getCPtr(p), p);
  }
  /**
   * A Pan gesture is composed of at least three events. The first event saying the gesture has
   * started; followed by one or more update events; finished by the last event signalling the end
   * of the gesture. these events are for actually panning a map.
   */
  public void panBegin(Point p) {
    // Calls must come in order: begin, then one or more updates, then end.
    TomTomWelneNixMapJNI.Interaction_panBegin(swigCPtr, this, Point.getCPtr(p), p);
  }
  public void panEnd(Point p) {
    TomTomWelneNixMapJNI.Interaction_panEnd(swigCPtr, this, Point.getCPtr(p), p);
  }
  public void panUpdate(Point p) {
    TomTomWelneNixMapJNI.Interaction_panUpdate(swigCPtr, this, Point.getCPtr(p), p);
  }
  /**
   * A pinch gesture is composed of at least three events. The first event saying the gesture has
   * started; followed by one or more update events; finished by the last event signalling the end
   * of the gesture. these events are for pinch-zooming.
   */
  public void pinchBegin(Point p) {
    TomTomWelneNixMapJNI.Interaction_pinchBegin(swigCPtr, this, Point.getCPtr(p), p);
  }
  /**
   * The end of a pinch carries only the final scale, with no point.
   */
  public void pinchEnd(float scale) {
    TomTomWelneNixMapJNI.Interaction_pinchEnd(swigCPtr, this, scale);
  }
  /**
   * Every update carries the current point together with the scale.
   */
  public void pinchUpdate(Point p, float scale) {
    TomTomWelneNixMapJNI.Interaction_pinchUpdate(swigCPtr, this, Point.getCPtr(p), p, scale);
  }
  /**
   * A rotation gesture is composed of at least three events. The first event saying the gesture has
   * started; followed by one or more update events; finished by the last event signalling the end
   * of the gesture. these events are for rotating a map.
   */
  public void rotateBegin(Point p) {
    TomTomWelneNixMapJNI.Interaction_rotateBegin(swigCPtr, this, Point.getCPtr(p), p);
  }
  /**
   * The end of a rotation carries only the final angle, with no point.
   */
  public void rotateEnd(float angle) {
    TomTomWelneNixMapJNI.Interaction_rotateEnd(swigCPtr, this, angle);
  }
  public void rotateUpdate(Point p, float angle) {
    TomTomWelneNixMapJNI.Interaction_rotateUpdate(swigCPtr, this, Point.getCPtr(p), p, angle);
  }
  /**
   * A single tap. A double tap is reported through doubleTap, not as two taps.
   */
  public void tap(Point p) {
    TomTomWelneNixMapJNI.Interaction_tap(swigCPtr, this, Point.getCPtr(p), p);
  }
  /**
   * Tilt gesture is composed of at least three events. The first event saying the gesture has
   * started; followed by one or more update events; finished by the last event signalling the end
   * of the gesture. these events are for tilting a map view.
   */
  public void tiltBegin(Point p) {
    // Only the begin call takes a point; update and end carry an integer delta instead.
    TomTomWelneNixMapJNI.Interaction_tiltBegin(swigCPtr, this, Point.getCPtr(p), p);
  }
  public void tiltEnd(int delta) {
    TomTomWelneNixMapJNI.Interaction_tiltEnd(swigCPtr, this, delta);
  }
  public void tiltUpdate(int delta) {
    TomTomWelneNixMapJNI.Interaction_tiltUpdate(swigCPtr, this, delta);
  }
  /**
   * Reported as its own event, separate from tap.
   */
  public void twoFingerTap(Point p) {
    TomTomWelneNixMapJNI.Interaction_twoFingerTap(swigCPtr, this, Point.getCPtr(p), p);
  }
  
  /**
   * An owned native Interaction is freed at garbage collection if delete() was not called earlier.
   */
  public void finalize() {
    delete();
  }

}
