/*
 * Entry point to native guidance, built from a client context. It creates guidance windows that
 * deliver results to a listener. The windows it returns are owned by their wrappers, while close
 * is forwarded to the native side and leaves the pointer in place. Releasing this object's own
 * memory still needs delete or finalize.
 */
package com.obsatro.welnenix.navcl.api.guidance;

import com.obsatro.welnenix.navcl.api.NavClientContextNative;

public class GuidanceApiNative {
  public GuidanceApiNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GuidanceApiNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiGuidanceJNI.delete_GuidanceApiNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The context's pointer is passed along with the context object itself, and this wrapper owns
   * the native API it receives.
   */
  public GuidanceApiNative(NavClientContextNative clientContext) {
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_GuidanceApiNative__SWIG_0(NavClientContextNative.getCPtr(clientContext), clientContext), true);
  }

  public GuidanceApiNative(GuidanceApiNative other) {
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_GuidanceApiNative__SWIG_1(getCPtr(other), other), true);
  }

  public void close() {
    TomTomWelneNixNavCLApiGuidanceJNI.GuidanceApiNative_close(swigCPtr, this);
  }

  /**
   * A null request or listener is passed as pointer 0. The resulting GuidanceWindowNative is
   * created with ownership true, so it must be deleted to free its native memory.
   */
  public GuidanceWindowNative createGuidanceWindow(GuidanceRequest guidanceRequest, GuidanceListenerNative guidanceListener) {
    return new GuidanceWindowNative(TomTomWelneNixNavCLApiGuidanceJNI.GuidanceApiNative_createGuidanceWindow(swigCPtr, this, GuidanceRequest.getCPtr(guidanceRequest), guidanceRequest, GuidanceListenerNative.getCPtr(guidanceListener), guidanceListener), true);
  }

  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
}
