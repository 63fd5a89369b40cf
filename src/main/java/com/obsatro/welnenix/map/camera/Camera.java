package com.obsatro.welnenix.map.camera;

import java.util.ArrayList;
import java.util.List;

/**
 * Java wrapper around a native camera; swigCPtr holds the native address and swigCMemOwn says
 * whether delete() must free it.
 */
public class Camera {
  public Camera(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Camera obj) {
    // A null wrapper maps to native address 0, so callers can pass null straight through to the
    // JNI layer.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public transient boolean swigCMemOwn;

  private transient long swigCPtr;

  /**
   * Interpolation types used to update the camera.
   */
  public enum Interpolation {
    /**
     * Linear interpolation.
     */
    kLinear,

    /**
     * Decelerated interpolation.
     */
    kDecelerate,

    /**
     * Accelerated interpolation.
     */
    kAccelerate;

    public final int swigValue() {
      return swigValue;
    }

    public static Interpolation swigToEnum(int swigValue) {
      Interpolation[] swigValues = Interpolation.class.getEnumConstants();
      // Fast path: when constants were declared without explicit values, the ordinal equals the
      // value, so indexing is enough.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      // Fallback linear scan for values that do not match their position in the declaration order.
      for (Interpolation swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Interpolation.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private Interpolation() {
      // Implicit values count up from the last one assigned, so the first constant gets 0, then 1,
      // then 2.
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private Interpolation(int swigValue) {
      this.swigValue = swigValue;
      // Later implicit constants continue from here; an explicit 5 makes the next one 6.
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private Interpolation(Interpolation swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }

  /**
   * Synchronized and idempotent: the native object is freed at most once, and only if this wrapper
   * owns it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native call so a second delete() cannot free the address
        // again.
        swigCMemOwn = false;
        TomTomWelneNixMapCameraJNI.delete_Camera(swigCPtr);
      }
      // The pointer is zeroed even when not owned, so the wrapper is detached either way.
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Get the current camera properties.
   *
   * @return The current camera properties.
   */
  public CameraProperties getProperties() {
    // The returned properties are a new native copy owned by the Java wrapper and freed when it is
    // deleted.
    return new CameraProperties(TomTomWelneNixMapCameraJNI.Camera_getProperties(swigCPtr, this), true);
  }

  /**
   * The properties that the camera is currently transitioning towards.
   *
   * @return The target properties to which the camera is currently transitioning over time.
   */
  public CameraProperties getTargetProperties() {
    return new CameraProperties(TomTomWelneNixMapCameraJNI.Camera_getTargetProperties(swigCPtr, this), true);
  }
  /**
   * Keeps Java references to registered listeners so they are not garbage collected and finalized
   * while native code can still call them.
   */
  private final List<CameraListener> mListenerList = new ArrayList<CameraListener>();

  private void doRegisterListener(CameraListener listener) {
      TomTomWelneNixMapCameraJNI.Camera_doRegisterListener(swigCPtr, this, CameraListener.getCPtr(listener), listener);
  }

  public void registerListener(CameraListener listener) {
      // Added to the list before native registration so the listener is already reachable when a
      // callback arrives.
      mListenerList.add(listener);
      doRegisterListener(listener);
  }

  /**
   * Set the camera properties.
   *
   * @param properties Properties to set.
   */
  public void setProperties(CameraProperties properties) {
    TomTomWelneNixMapCameraJNI.Camera_setProperties__SWIG_0(swigCPtr, this, CameraProperties.getCPtr(properties), properties);
  }

  private void doUnregisterListener(CameraListener listener) {
      TomTomWelneNixMapCameraJNI.Camera_doUnregisterListener(swigCPtr, this, CameraListener.getCPtr(listener), listener);
  }

  public void unregisterListener(CameraListener listener) {
      // Unregistered natively first, and only then released from the list, so no callback can
      // reach a collected listener.
      doUnregisterListener(listener);
      mListenerList.remove(listener);
  }

  /**
   * Updates the camera properties.
   * @param cameraUpdate Properties update to apply.
   */
  public void updateProperties(CameraUpdate cameraUpdate) {
    TomTomWelneNixMapCameraJNI.Camera_updateProperties__SWIG_0(swigCPtr, this, CameraUpdate.getCPtr(cameraUpdate), cameraUpdate);
  }

  /**
   * Set camera properties using an interpolation.
   *
   * @param properties   Target properties to set.
   * @param interpolation Interpolation method.
   * @param duration_ms  Length of the animation.
   */
  public void setProperties(CameraProperties properties, Interpolation interpolation, long duration_ms) {
    // The enum is passed to native code as its integer swigValue; a null interpolation throws
    // NullPointerException here.
    TomTomWelneNixMapCameraJNI.Camera_setProperties__SWIG_1(swigCPtr, this, CameraProperties.getCPtr(properties), properties, interpolation.swigValue(), duration_ms);
  }

  /**
   * Updates the camera properties using an interpolation.
   *
   * @param cameraUpdate Properties update to interpolate.
   * @param interpolation Interpolation method.
   * @param duration_ms  Length of the animation.
   */
  public void updateProperties(CameraUpdate cameraUpdate, Interpolation interpolation, long duration_ms) {
    TomTomWelneNixMapCameraJNI.Camera_updateProperties__SWIG_1(swigCPtr, this, CameraUpdate.getCPtr(cameraUpdate), cameraUpdate, interpolation.swigValue(), duration_ms);
  }

}
