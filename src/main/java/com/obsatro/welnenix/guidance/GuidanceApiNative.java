/*
 * Builds a native guidance service from a client context, then uses it to open guidance windows
 * and fetch audio clips. createGuidanceWindow passes the request and listener by native address
 * and returns an owning window wrapper. getAudioClip returns nothing and reports through the
 * supplied listener. close is a native call separate from delete; delete frees the native object
 * only when this wrapper owns it.
 */
package com.obsatro.welnenix.guidance;

import com.obsatro.welnenix.navcl.api.NavClientContextNative;

/**
 * Represents the TomTom Navigation Kit Guidance API.
 */
public class GuidanceApiNative {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public GuidanceApiNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(GuidanceApiNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings("deprecation")
public void finalize() {
    delete();
  }

public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixGuidanceJNI.delete_GuidanceApiNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

public GuidanceApiNative(NavClientContextNative context) {
    // The context is passed as its native address; a null context maps to 0.
    this(TomTomWelneNixGuidanceJNI.new_GuidanceApiNative__SWIG_0(NavClientContextNative.getCPtr(context), context), true);
  }

public void close() {
  TomTomWelneNixGuidanceJNI.GuidanceApiNative_close(swigCPtr, this);
}

public GuidanceWindowNative createGuidanceWindow(GuidanceRequest request, GuidanceListenerNative listener) {
  // Request and listener go by native address alongside their Java objects; the returned window is
  // owned by its new wrapper.
  return new GuidanceWindowNative(TomTomWelneNixGuidanceJNI.GuidanceApiNative_createGuidanceWindow(swigCPtr, this, GuidanceRequest.getCPtr(request), request, GuidanceListenerNative.getCPtr(listener), listener), true);
}

public void getAudioClip(String audioClipKey, AudioClipListenerNative listener) {
  // There is no return value; the clip result can only come back through listener.
  TomTomWelneNixGuidanceJNI.GuidanceApiNative_getAudioClip(swigCPtr, this, audioClipKey, AudioClipListenerNative.getCPtr(listener), listener);
}

public GuidanceApiNative(GuidanceApiNative other) {
    this(TomTomWelneNixGuidanceJNI.new_GuidanceApiNative__SWIG_1(GuidanceApiNative.getCPtr(other), other), true);
  }

}
