/*
 * Wraps a native circle click listener; the no-argument constructor creates and owns the native
 * object and connects this Java instance to it, and onCircleClick forwards the event pointer to
 * the native handler and returns its boolean.
 */
package com.obsatro.welnenix.map;

/** A listener for click events on circles */
public class CircleClickListener {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public CircleClickListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CircleClickListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_CircleClickListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public boolean onCircleClick(CircleClickEvent event) {
    return TomTomWelneNixMapJNI.CircleClickListener_onCircleClick(swigCPtr, this, CircleClickEvent.getCPtr(event), event);
  }

  /**
   * Ownership is cleared before delete(), so only the Java pointer is zeroed and the native
   * listener survives.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * After release, neither delete() nor finalize frees the native listener; swigTakeOwnership
   * reverses this.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixMapJNI.CircleClickListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixMapJNI.CircleClickListener_change_ownership(this, swigCPtr, true);
  }

  public CircleClickListener() {
    this(TomTomWelneNixMapJNI.new_CircleClickListener(), true);
    TomTomWelneNixMapJNI.CircleClickListener_director_connect(this, swigCPtr, true, true);
  }

}
