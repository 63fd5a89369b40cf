/*
 * Wraps a native client context built either from an Environment and a CallbackListenerNative or
 * from another context. Both public constructors give a wrapper that owns its native object, which
 * delete or the finalizer frees once.
 */
package com.obsatro.welnenix.navcl.api;

public class NavClientContextNative {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public NavClientContextNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(NavClientContextNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiJNI.delete_NavClientContextNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public NavClientContextNative(Environment environment, CallbackListenerNative callbackListener) {
    // Null arguments reach native code as pointer 0. The wrappers are passed too, so they stay
    // reachable while the native constructor runs.
    this(TomTomWelneNixNavCLApiJNI.new_NavClientContextNative__SWIG_0(Environment.getCPtr(environment), environment, CallbackListenerNative.getCPtr(callbackListener), callbackListener), true);
  }

  public NavClientContextNative(NavClientContextNative other) {
    this(TomTomWelneNixNavCLApiJNI.new_NavClientContextNative__SWIG_1(NavClientContextNative.getCPtr(other), other), true);
  }

}
