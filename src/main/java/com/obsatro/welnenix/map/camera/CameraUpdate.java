/*
 * Wraps one native camera-update object, held as a pointer plus an ownership flag, and lets
 * callers build it up by chaining calls that forward to the JNI class. Each builder method passes
 * the stored pointer and this object to its native entry and returns this, ignoring the long the
 * native call returns. A chain such as new CameraUpdate().zoomIn().rotateBy(0.1) therefore changes
 * a single native object. delete releases that object at most once, and finalize calls delete as a
 * fallback.
 */
package com.obsatro.welnenix.map.camera;

import com.obsatro.welnenix.map.Coordinate;

public class CameraUpdate {
  /**
   * True when this wrapper must free the native object in delete; it is public, so code outside
   * this class can read or clear it.
   */
  public transient boolean swigCMemOwn;
  /**
   * Address of the native object; it is 0 after delete, and getCPtr also returns 0 for a null
   * wrapper.
   */
  private transient long swigCPtr;

  /**
   * Adopts an existing native pointer; own decides whether delete frees it or only forgets it.
   */
  public CameraUpdate(long cPtr, boolean own) {
    swigCMemOwn = own;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CameraUpdate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Both scale-factor getters ask native code on each call instead of caching a Java copy.
   */
  public static double getKDefaultZoomInScaleFactor() {
    return TomTomWelneNixMapCameraJNI.CameraUpdate_kDefaultZoomInScaleFactor_get();
  }

  public static double getKDefaultZoomOutScaleFactor() {
    return TomTomWelneNixMapCameraJNI.CameraUpdate_kDefaultZoomOutScaleFactor_get();
  }

  /**
   * The flag is cleared before the native delete, and the pointer is zeroed after it, so a second
   * call, such as the one from finalize, does nothing; a non-owning wrapper only drops its
   * pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapCameraJNI.delete_CameraUpdate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Builder methods must run before delete, since afterwards they would hand pointer 0 to native
   * code.
   */
  public CameraUpdate fieldOfViewChangeBy(double deltaValue) {
    TomTomWelneNixMapCameraJNI.CameraUpdate_fieldOfViewChangeBy(swigCPtr, this, deltaValue);
    return this;
  }

  public CameraUpdate fieldOfViewChangeTo(double newValue) {
    TomTomWelneNixMapCameraJNI.CameraUpdate_fieldOfViewChangeTo(swigCPtr, this, newValue);
    return this;
  }

  @Override
  public void finalize() {
    delete();
  }

  public CameraUpdate lookAtMoveBy(double latDeltaRadians, double lonDeltaRadians) {
    TomTomWelneNixMapCameraJNI.CameraUpdate_lookAtMoveBy(swigCPtr, this, latDeltaRadians, lonDeltaRadians);
    return this;
  }

  /**
   * The two lookAtMoveTo overloads map to the separate native entries _SWIG_0 and _SWIG_1.
   */
  public CameraUpdate lookAtMoveTo(double newLatRadians, double newLonRadians) {
    TomTomWelneNixMapCameraJNI.CameraUpdate_lookAtMoveTo__SWIG_0(swigCPtr, this, newLatRadians, newLonRadians);
    return this;
  }

  public CameraUpdate positionMarkerVerticalOffsetTo(double newValue) {
    TomTomWelneNixMapCameraJNI.CameraUpdate_positionMarkerVerticalOffsetTo(swigCPtr, this, newValue);
    return this;
  }

  public CameraUpdate rotateBy(double radians) {
    TomTomWelneNixMapCameraJNI.CameraUpdate_rotateBy(swigCPtr, this, radians);
    return this;
  }

  public CameraUpdate rotateTo(double radians) {
    TomTomWelneNixMapCameraJNI.CameraUpdate_rotateTo(swigCPtr, this, radians);
    return this;
  }

  public CameraUpdate setFollowPositionMode(CameraProperties.FollowPositionMode mode) {
    // swigValue converts the enum to the int the native side takes; a null mode throws
    // NullPointerException before any native call.
    TomTomWelneNixMapCameraJNI.CameraUpdate_setFollowPositionMode(swigCPtr, this, mode.swigValue());
    return this;
  }

  public CameraUpdate tiltBy(double radians) {
    TomTomWelneNixMapCameraJNI.CameraUpdate_tiltBy(swigCPtr, this, radians);
    return this;
  }

  public CameraUpdate tiltTo(double radians) {
    TomTomWelneNixMapCameraJNI.CameraUpdate_tiltTo(swigCPtr, this, radians);
    return this;
  }

  public CameraUpdate zoomBy(double deltaValue) {
    TomTomWelneNixMapCameraJNI.CameraUpdate_zoomBy(swigCPtr, this, deltaValue);
    return this;
  }

  public CameraUpdate zoomIn() {
    TomTomWelneNixMapCameraJNI.CameraUpdate_zoomIn(swigCPtr, this);
    return this;
  }

  public CameraUpdate zoomOut() {
    TomTomWelneNixMapCameraJNI.CameraUpdate_zoomOut(swigCPtr, this);
    return this;
  }

  public CameraUpdate zoomTo(double newValue) {
    TomTomWelneNixMapCameraJNI.CameraUpdate_zoomTo(swigCPtr, this, newValue);
    return this;
  }

  public CameraUpdate lookAtMoveTo(Coordinate newPos) {
    // Passes the Coordinate object beside its pointer, which keeps it reachable while the native
    // call runs.
    TomTomWelneNixMapCameraJNI.CameraUpdate_lookAtMoveTo__SWIG_1(swigCPtr, this, Coordinate.getCPtr(newPos), newPos);
    return this;
  }

  public CameraUpdate() {
    // Creates a fresh native object that this wrapper owns.
    this(TomTomWelneNixMapCameraJNI.new_CameraUpdate__SWIG_0(), true);
  }

  public CameraUpdate(CameraUpdate o) {
    // The native side builds a new object from o's pointer, and this wrapper owns the returned
    // pointer whatever o's own flag says.
    this(TomTomWelneNixMapCameraJNI.new_CameraUpdate__SWIG_1(CameraUpdate.getCPtr(o), o), true);
  }
}
