/*
 * Wraps a native render-frame result and exposes one native flag through isSteady, and delete
 * frees the native object only when this wrapper owns it.
 */
package com.obsatro.welnenix.map.camera;

public class CameraOperatorRenderFrameResult {
  public CameraOperatorRenderFrameResult(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CameraOperatorRenderFrameResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public transient boolean swigCMemOwn;

  private transient long swigCPtr;

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapCameraJNI.delete_CameraOperatorRenderFrameResult(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public boolean isSteady() {
    return TomTomWelneNixMapCameraJNI.CameraOperatorRenderFrameResult_isSteady(swigCPtr, this);
  }

    /**
     * Creates a new native result holding the given flag and takes ownership of it, so delete or
     * finalize frees it.
     */
    public CameraOperatorRenderFrameResult(boolean isSteady) {
        this(TomTomWelneNixMapCameraJNI.new_CameraOperatorRenderFrameResult(isSteady), true);
    }
}
