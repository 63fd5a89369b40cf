/*
 * Java side of a native callback for clearing traffic. Native code reaches onClearTraffic through
 * a static dispatch method in the traffic JNI class, so an override in a subclass receives the
 * event. The native pointer is freed according to swigCMemOwn; delete() zeroes the pointer, and
 * finalize() calls delete().
 */
package com.obsatro.welnenix.debug.traffic;

public class ClearTrafficCallbackNative {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public ClearTrafficCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ClearTrafficCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs the native delete only when owned, and zeroes the pointer either way, so repeat calls do
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixTrafficInjectionJNI.delete_ClearTrafficCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void onClearTraffic() {
    TomTomWelneNixTrafficInjectionJNI.ClearTrafficCallbackNative_onClearTraffic(swigCPtr, this);
  }

  /**
   * Ownership is dropped first, so the following delete() leaves the native object alive.
   */
  public void swigDirectorDisconnect() {
      swigCMemOwn = false;
      delete();
  }

  public void swigReleaseOwnership() {
      swigCMemOwn = false;
      TomTomWelneNixTrafficInjectionJNI.ClearTrafficCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
      swigCMemOwn = true;
      TomTomWelneNixTrafficInjectionJNI.ClearTrafficCallbackNative_change_ownership(this, swigCPtr, true);
  }

  /**
   * director_connect needs the pointer that this(...) just stored, so the order matters; the
   * instance owns its native object from the start.
   */
  public ClearTrafficCallbackNative() {
    this(TomTomWelneNixTrafficInjectionJNI.new_ClearTrafficCallbackNative(), true);
    TomTomWelneNixTrafficInjectionJNI.ClearTrafficCallbackNative_director_connect(this, swigCPtr, true, true);
  }

}
