/*
 * Wraps a native route zone that spans a start and an end distance in meters. Each getter and
 * setter reads or writes one native field through JNI on the handle. delete() frees the zone only
 * when this wrapper owns it.
 */
package com.obsatro.welnenix.map;

public class RouteZone {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  @SuppressWarnings("unused")
  public RouteZone(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RouteZone obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Zeroing the handle even for a borrowed zone keeps later delete() calls from doing anything.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_RouteZone(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public double getEndDistanceMeters() {
    return TomTomWelneNixMapJNI.RouteZone_endDistanceMeters_get(swigCPtr, this);
  }

  public double getStartDistanceMeters() {
    return TomTomWelneNixMapJNI.RouteZone_startDistanceMeters_get(swigCPtr, this);
  }

  public void setEndDistanceMeters(double value) {
    TomTomWelneNixMapJNI.RouteZone_endDistanceMeters_set(swigCPtr, this, value);
  }

  /**
   * Writes straight into the native field; nothing here checks it against the end distance.
   */
  public void setStartDistanceMeters(double value) {
    TomTomWelneNixMapJNI.RouteZone_startDistanceMeters_set(swigCPtr, this, value);
  }

  /**
   * Allocates a new native zone that this wrapper owns.
   */
  public RouteZone() {
    this(TomTomWelneNixMapJNI.new_RouteZone(), true);
  }

}
