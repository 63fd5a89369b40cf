package com.obsatro.welnenix.map.camera;

/**
 * Listener whose callbacks can be overridden in Java; the no-argument constructor connects it as a
 * director so native events reach subclass overrides.
 */
public class CameraListener {
  public CameraListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CameraListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public transient boolean swigCMemOwn;

  private transient long swigCPtr;

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapCameraJNI.delete_CameraListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

 /**
  * Called whenever the camera properties change.
  *
  * @param camera Specific camera that has changed properties.
  */
  public void onCameraPropertiesChange(Camera camera) {
    // Calls the native implementation directly; subclasses override this method to receive change
    // events.
    TomTomWelneNixMapCameraJNI.CameraListener_onCameraPropertiesChange(swigCPtr, this, Camera.getCPtr(camera), camera);
  }

 /**
  * Called whenever the camera properties change significantly.
  *
  * @param camera Specific camera that has changed properties.
  */
  public void onCameraPropertiesSignificantChange(Camera camera) {
    TomTomWelneNixMapCameraJNI.CameraListener_onCameraPropertiesSignificantChange(swigCPtr, this, Camera.getCPtr(camera), camera);
  }

 /**
  * Called when the camera properties become steady.
  *
  * @param camera Specific camera that has become steady.
  */
  public void onCameraPropertiesSteady(Camera camera) {
    TomTomWelneNixMapCameraJNI.CameraListener_onCameraPropertiesSteady(swigCPtr, this, Camera.getCPtr(camera), camera);
  }

  public void swigDirectorDisconnect() {
    // Ownership is dropped first so delete() only detaches the pointer without freeing the native
    // object.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // Hands the native object's lifetime to native code; this wrapper will no longer free it.
    TomTomWelneNixMapCameraJNI.CameraListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixMapCameraJNI.CameraListener_change_ownership(this, swigCPtr, true);
  }


    public CameraListener() {
        this(TomTomWelneNixMapCameraJNI.new_CameraListener(), true);
        // Connects the native object back to this Java instance so native calls dispatch to
        // overridden methods.
        TomTomWelneNixMapCameraJNI.CameraListener_director_connect(this, swigCPtr, true, true);
    }
}
