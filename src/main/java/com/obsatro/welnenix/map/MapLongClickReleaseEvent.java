/*
 * Wraps a native event for the release of a long click, holding its pointer in swigCPtr and
 * routing reads and writes of the click coordinates and event id through TomTomWelneNixMapJNI.
 * Ownership decides cleanup: the coordinates-and-id constructor makes an owned native event, and
 * delete() frees it once, then zeroes the pointer.
 */
package com.obsatro.welnenix.map;

import java.math.BigInteger;

/**
 * Reports the release of a long click on the map, with its click coordinates and event id.
 */
public class MapLongClickReleaseEvent {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public MapLongClickReleaseEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MapLongClickReleaseEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Borrowed wrappers, created with cMemoryOwn false, skip the native delete and only drop the
      // pointer.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_MapLongClickReleaseEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public ClickCoordinates getClickCoordinates() {
    long cPtr = TomTomWelneNixMapJNI.MapLongClickReleaseEvent_clickCoordinates_get(swigCPtr, this);
    // A 0 pointer maps to null; otherwise the returned coordinates are borrowed and never freed by
    // their own delete().
    return (cPtr == 0) ? null : new ClickCoordinates(cPtr, false);
  }

  public BigInteger getEventId() {
    return TomTomWelneNixMapJNI.MapLongClickReleaseEvent_eventId_get(swigCPtr, this);
  }

  public void setClickCoordinates(ClickCoordinates value) {
    TomTomWelneNixMapJNI.MapLongClickReleaseEvent_clickCoordinates_set(swigCPtr, this, ClickCoordinates.getCPtr(value), value);
  }

  public void setEventId(BigInteger value) {
    TomTomWelneNixMapJNI.MapLongClickReleaseEvent_eventId_set(swigCPtr, this, value);
  }

  public MapLongClickReleaseEvent(ClickCoordinates clickCoordinates, BigInteger evId) {
    this(TomTomWelneNixMapJNI.new_MapLongClickReleaseEvent(ClickCoordinates.getCPtr(clickCoordinates), clickCoordinates, evId), true);
  }

}
