/*
 * Carries the results of position requests between native code and Java. Native code reaches
 * onPositionSet or onPositionCleared through static dispatch methods in the JNI class, so an
 * override in a subclass receives them. The no-argument constructor creates the native object and
 * then connects it to this Java instance. The ownership methods change which side frees the native
 * object.
 */
package com.obsatro.welnenix.debug.bellerio;

public class PositionSetCallbackNative {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public PositionSetCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PositionSetCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixBelleRioJNI.delete_PositionSetCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void onPositionCleared() {
    TomTomWelneNixBelleRioJNI.PositionSetCallbackNative_onPositionCleared(swigCPtr, this);
  }

  public void onPositionSet() {
    TomTomWelneNixBelleRioJNI.PositionSetCallbackNative_onPositionSet(swigCPtr, this);
  }

  /**
   * Clears ownership before delete(), so delete() only zeroes the pointer and leaves the native
   * object in place.
   */
  public void swigDirectorDisconnect() {
      swigCMemOwn = false;
      delete();
  }

  /**
   * Keeps the Java flag and the native side in step by passing false as take_or_release.
   */
  public void swigReleaseOwnership() {
      swigCMemOwn = false;
      TomTomWelneNixBelleRioJNI.PositionSetCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
      swigCMemOwn = true;
      TomTomWelneNixBelleRioJNI.PositionSetCallbackNative_change_ownership(this, swigCPtr, true);
  }

  public PositionSetCallbackNative() {
    // director_connect below needs the pointer that this(...) stores, so it must run second;
    // mem_own and weak_global are both passed as true.
    this(TomTomWelneNixBelleRioJNI.new_PositionSetCallbackNative(), true);
    TomTomWelneNixBelleRioJNI.PositionSetCallbackNative_director_connect(this, swigCPtr, true, true);
  }

}
