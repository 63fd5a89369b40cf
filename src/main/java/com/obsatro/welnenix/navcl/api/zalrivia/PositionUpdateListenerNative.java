/*
 * Wraps a native position listener whose onPositionUpdate can be overridden in Java. The
 * no-argument constructor creates the native object, owned by this wrapper, and then connects this
 * Java object to it. The ownership methods set the Java flag and tell native code the same, and
 * delete frees the native object only while the flag is set.
 */
package com.obsatro.welnenix.navcl.api.zalrivia;

public class PositionUpdateListenerNative {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public PositionUpdateListenerNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PositionUpdateListenerNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiZalriViaJNI.delete_PositionUpdateListenerNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Ownership is cleared first, so the following delete only zeroes the handle without freeing the
   * native object.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixNavCLApiZalriViaJNI.PositionUpdateListenerNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixNavCLApiZalriViaJNI.PositionUpdateListenerNative_change_ownership(this, swigCPtr, true);
  }

  public void onPositionUpdate() {
    TomTomWelneNixNavCLApiZalriViaJNI.PositionUpdateListenerNative_onPositionUpdate(swigCPtr, this);
  }

  public PositionUpdateListenerNative() {
    this(TomTomWelneNixNavCLApiZalriViaJNI.new_PositionUpdateListenerNative(), true);
    TomTomWelneNixNavCLApiZalriViaJNI.PositionUpdateListenerNative_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
