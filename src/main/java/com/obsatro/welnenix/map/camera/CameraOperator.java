/*
 * Wraps a native camera operator held as a long handle plus an ownership flag, and each method
 * forwards to a native function with that handle. The no-argument constructor creates the native
 * object and connects it to this Java instance.
 */
package com.obsatro.welnenix.map.camera;

import com.obsatro.welnenix.map.RenderFrameSnapshot;

public class CameraOperator {
  public CameraOperator(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CameraOperator obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public transient boolean swigCMemOwn;

  private transient long swigCPtr;

  /**
   * Zeroes the handle after the first call so repeats do nothing, and frees the native object only
   * if owned, clearing the flag first so it is freed at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapCameraJNI.delete_CameraOperator(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public boolean deactivateOnInteraction() {
    return TomTomWelneNixMapCameraJNI.CameraOperator_deactivateOnInteraction(swigCPtr, this);
  }

  public CameraProperties handleCameraPropertiesUpdate(CameraProperties properties, CameraProperties cPropertiesInput) {
    return new CameraProperties(TomTomWelneNixMapCameraJNI.CameraOperator_handleCameraPropertiesUpdate(swigCPtr, this, CameraProperties.getCPtr(properties), properties, CameraProperties.getCPtr(cPropertiesInput), cPropertiesInput), true);
  }

  public CameraOperatorRenderFrameResult onRenderFrame(RenderFrameSnapshot snapshot) {
    // An instance whose class is exactly CameraOperator takes CameraOperator_onRenderFrame, while
    // a subclass instance, whose getClass() differs, takes the SwigExplicitCameraOperator entry.
    // Either result is wrapped as owned, so the Java object frees it.
    long rendererTimeResult = getClass() == CameraOperator.class ? TomTomWelneNixMapCameraJNI.CameraOperator_onRenderFrame(swigCPtr, this, RenderFrameSnapshot.getCPtr(snapshot), snapshot) : TomTomWelneNixMapCameraJNI.CameraOperator_onRenderFrameSwigExplicitCameraOperator(swigCPtr, this, RenderFrameSnapshot.getCPtr(snapshot), snapshot);
    return new CameraOperatorRenderFrameResult(rendererTimeResult, true);
  }

  public void onActivated() {
    TomTomWelneNixMapCameraJNI.CameraOperator_onActivated(swigCPtr, this);
  }

  public void onDeactivated() {
    TomTomWelneNixMapCameraJNI.CameraOperator_onDeactivated(swigCPtr, this);
  }

  /**
   * Clears the state that the CameraOperator keeps between invocations of onRenderFrame().
   */
  public void clearSavedState() {
    TomTomWelneNixMapCameraJNI.CameraOperator_clearSavedState(swigCPtr, this);
  }

  public void onSafeAreaChanged() {
    TomTomWelneNixMapCameraJNI.CameraOperator_onSafeAreaChanged(swigCPtr, this);
  }

  /**
   * Clears ownership first, so delete only zeroes the handle and leaves the native object alive.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Updates the local flag and tells the native side the same ownership choice, keeping the two in
   * step.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixMapCameraJNI.CameraOperator_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixMapCameraJNI.CameraOperator_change_ownership(this, swigCPtr, true);
  }


    public CameraOperator() {
        // The connect call needs swigCPtr, so it must follow this(...), which creates and owns the
        // native object.
        this(TomTomWelneNixMapCameraJNI.new_CameraOperator(), true);
        TomTomWelneNixMapCameraJNI.CameraOperator_director_connect(this, swigCPtr, true, true);
    }
}
