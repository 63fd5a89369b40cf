/*
 * Wraps a native environment that takes its configuration from a Bundle. delete or the finalizer
 * frees it when the wrapper owns it, and the copy constructor builds another owned environment
 * from an existing wrapper.
 */
package com.obsatro.welnenix.navcl.api;

public class Environment {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public Environment(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Environment obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiJNI.delete_Environment(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void setConfiguration(Bundle configuration) {
    // A null configuration arrives as pointer 0. The Bundle object is passed as well, so it stays
    // reachable for the whole native call.
    TomTomWelneNixNavCLApiJNI.Environment_setConfiguration(swigCPtr, this, Bundle.getCPtr(configuration), configuration);
  }

  public Environment() {
    this(TomTomWelneNixNavCLApiJNI.new_Environment__SWIG_0(), true);
  }

  public Environment(Environment other) {
    this(TomTomWelneNixNavCLApiJNI.new_Environment__SWIG_1(Environment.getCPtr(other), other), true);
  }

}
