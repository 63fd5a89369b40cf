/*
 * Java handle to a native position marker adjuster that is linked back to this Java object at
 * construction. adjust hands a PositionMarkerSnapshot to the native implementation, and the
 * ownership methods shift who frees the native side.
 */
package com.obsatro.welnenix.map;

public class PositionMarkerAdjuster {

  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public PositionMarkerAdjuster(final long cPtr, final boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(final PositionMarkerAdjuster obj) {
    return obj == null ? 0 : obj.swigCPtr;
  }

  public void adjust(final PositionMarkerSnapshot snapshot) {
    TomTomWelneNixMapJNI.PositionMarkerAdjuster_adjust(
      swigCPtr,
      this,
      PositionMarkerSnapshot.getCPtr(snapshot),
      snapshot
    );
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_PositionMarkerAdjuster(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void swigDirectorDisconnect() {
    // Dropping ownership first means delete only zeroes the handle and leaves the native adjuster
    // alive.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixMapJNI.PositionMarkerAdjuster_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixMapJNI.PositionMarkerAdjuster_change_ownership(this, swigCPtr, true);
  }

  public PositionMarkerAdjuster() {
    this(TomTomWelneNixMapJNI.new_PositionMarkerAdjuster(), true);
    // Runs after the delegated constructor has stored swigCPtr, which this call needs.
    TomTomWelneNixMapJNI.PositionMarkerAdjuster_director_connect(this, swigCPtr, true, true);
  }

}
