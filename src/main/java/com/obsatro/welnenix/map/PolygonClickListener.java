/*
 * Native polygon click listener that is linked back to this Java object at construction.
 * onPolygonClick forwards an event to the native implementation and returns its boolean answer.
 * The ownership methods move responsibility for freeing the native side between Java and native
 * code.
 */
package com.obsatro.welnenix.map;

public class PolygonClickListener {

  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public PolygonClickListener(final long cPtr, final boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(final PolygonClickListener obj) {
    return obj == null ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_PolygonClickListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public boolean onPolygonClick(final PolygonClickEvent event) {
    return TomTomWelneNixMapJNI.PolygonClickListener_onPolygonClick(
      swigCPtr,
      this,
      PolygonClickEvent.getCPtr(event),
      event
    );
  }

  public void swigDirectorDisconnect() {
    // Ownership is cleared first, so the following delete only zeroes the handle without
    // destroying the native listener.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // Tells the native side that Java no longer owns the listener, keeping the flag and the native
    // record in step.
    TomTomWelneNixMapJNI.PolygonClickListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixMapJNI.PolygonClickListener_change_ownership(this, swigCPtr, true);
  }

  public PolygonClickListener() {
    this(TomTomWelneNixMapJNI.new_PolygonClickListener(), true);
    // Must run after the delegated constructor has stored swigCPtr, because it passes that handle
    // to link the native listener to this object.
    TomTomWelneNixMapJNI.PolygonClickListener_director_connect(this, swigCPtr, true, true);
  }

}
