/*
 * Wraps a native callback whose doCallback runs through the JNI bridge; the no-argument
 * constructor creates and owns the native object and connects this instance to it, and ownership
 * can later move with the release and take methods.
 */
package com.obsatro.welnenix.map;

public class Callback {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  public Callback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Callback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_Callback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void doCallback() {
    TomTomWelneNixMapJNI.Callback_doCallback(swigCPtr, this);
  }

  public void finalize() {
    delete();
  }

  /**
   * Clearing ownership before delete() means the native callback is not freed, only detached from
   * this wrapper.
   */
  public void swigDirectorDisconnect() {
    swigSetCMemOwn(false);
    delete();
  }

  public void swigReleaseOwnership() {
    swigSetCMemOwn(false);
    TomTomWelneNixMapJNI.Callback_change_ownership(this, swigCPtr, false);
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * Marks this wrapper as owner and tells the native side, so delete() frees the native callback
   * again.
   */
  public void swigTakeOwnership() {
    swigSetCMemOwn(true);
    TomTomWelneNixMapJNI.Callback_change_ownership(this, swigCPtr, true);
  }

  public Callback() {
    this(TomTomWelneNixMapJNI.new_Callback(), true);
    TomTomWelneNixMapJNI.Callback_director_connect(this, swigCPtr, true, true);
  }

}
