/*
 * Wraps a native callback listener whose three calls forward to native code, along with methods
 * that move ownership of the native object between the Java and native sides. The no-arg
 * constructor creates the native listener, then connects this Java object to it.
 */
package com.obsatro.welnenix.navcl.api;

public class CallbackListenerNative {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public CallbackListenerNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CallbackListenerNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiJNI.delete_CallbackListenerNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void onCallbacksAvailable() {
    TomTomWelneNixNavCLApiJNI.CallbackListenerNative_onCallbacksAvailable(swigCPtr, this);
  }

  public void onError(long var_clientContext, java.lang.String error) {
    TomTomWelneNixNavCLApiJNI.CallbackListenerNative_onError(swigCPtr, this, var_clientContext, error);
  }

  public void processCallbacks() {
    TomTomWelneNixNavCLApiJNI.CallbackListenerNative_processCallbacks(swigCPtr, this);
  }

  /**
   * Ownership is dropped before delete, so the native listener is not freed; only this wrapper's
   * pointer is cleared.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * After this call, delete and the finalizer no longer free the native listener, and the same
   * false flag goes to native code.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixNavCLApiJNI.CallbackListenerNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    // From now on, delete frees the native listener.
    swigCMemOwn = true;
    TomTomWelneNixNavCLApiJNI.CallbackListenerNative_change_ownership(this, swigCPtr, true);
  }

  public CallbackListenerNative() {
    this(TomTomWelneNixNavCLApiJNI.new_CallbackListenerNative(), true);
    // Runs after this(...) has set swigCPtr and swigCMemOwn, because the connect call reads both.
    TomTomWelneNixNavCLApiJNI.CallbackListenerNative_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
