/*
 * Java side of a native road-class listener. The no-argument constructor creates the native object
 * and then connects it to this Java instance through director_connect. Ownership of the native
 * object can move between the two sides with swigTakeOwnership and swigReleaseOwnership.
 */
package com.obsatro.welnenix.map;

public class RoadClassChangeListener {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public RoadClassChangeListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RoadClassChangeListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_RoadClassChangeListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void onRoadClassChange(String roadClass, long routeId) {
    TomTomWelneNixMapJNI.RoadClassChangeListener_onRoadClassChange(swigCPtr, this, roadClass, routeId);
  }

  /**
   * Ownership is cleared before delete runs, so the native listener is not freed here; only the
   * Java pointer is zeroed.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // The Java flag and the native side are both switched, so neither side assumes the other still
    // frees the object.
    TomTomWelneNixMapJNI.RoadClassChangeListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixMapJNI.RoadClassChangeListener_change_ownership(this, swigCPtr, true);
  }

  public RoadClassChangeListener() {
    this(TomTomWelneNixMapJNI.new_RoadClassChangeListener(), true);
    TomTomWelneNixMapJNI.RoadClassChangeListener_director_connect(this, swigCPtr, true, true);
  }

}
