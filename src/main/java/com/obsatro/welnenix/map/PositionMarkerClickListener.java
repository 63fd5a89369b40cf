/*
 * Native position marker click listener that is linked back to this Java object on construction.
 * onPositionMarkerClick forwards an event to the native side and returns its boolean answer. The
 * ownership methods decide whether Java or native code frees the listener.
 */
package com.obsatro.welnenix.map;

public class PositionMarkerClickListener {

  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public PositionMarkerClickListener(final long cPtr, final boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(final PositionMarkerClickListener obj) {
    return obj == null ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_PositionMarkerClickListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public boolean onPositionMarkerClick(final PositionMarkerClickEvent event) {
    return TomTomWelneNixMapJNI.PositionMarkerClickListener_onPositionMarkerClick(
      swigCPtr,
      this,
      PositionMarkerClickEvent.getCPtr(event),
      event
    );
  }

  public void swigDirectorDisconnect() {
    // Clearing ownership first leaves delete to zero the handle without destroying the native
    // listener.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixMapJNI.PositionMarkerClickListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    // Reports the change to the native side so both agree that Java now frees the listener.
    TomTomWelneNixMapJNI.PositionMarkerClickListener_change_ownership(this, swigCPtr, true);
  }

  public PositionMarkerClickListener() {
    this(TomTomWelneNixMapJNI.new_PositionMarkerClickListener(), true);
    // Needs swigCPtr already set by the delegated constructor to link the native listener and this
    // object.
    TomTomWelneNixMapJNI.PositionMarkerClickListener_director_connect(this, swigCPtr, true, true);
  }

}
