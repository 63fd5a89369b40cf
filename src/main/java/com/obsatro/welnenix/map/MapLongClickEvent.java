/*
 * Wraps a native long-click event behind the raw pointer in swigCPtr, and every accessor forwards
 * that pointer to TomTomWelneNixMapJNI. The public two-argument constructor creates a native event
 * and owns it, while the pointer constructor given false only borrows one, so delete() frees
 * native memory only for owned wrappers.
 */
package com.obsatro.welnenix.map;

import java.math.BigInteger;

/**
 * Reports a long click on a certain spot on the map, with its click coordinates and event id.
 */
public class MapLongClickEvent {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public MapLongClickEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MapLongClickEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_MapLongClickEvent(swigCPtr);
      }
      // Zeroed even for borrowed pointers, so a second delete() or the later finalize() does
      // nothing.
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public ClickCoordinates getClickCoordinates() {
    long cPtr = TomTomWelneNixMapJNI.MapLongClickEvent_clickCoordinates_get(swigCPtr, this);
    // The coordinates wrapper is built with false, so deleting it never frees native memory; a 0
    // pointer gives null.
    return (cPtr == 0) ? null : new ClickCoordinates(cPtr, false);
  }

  public BigInteger getEventId() {
    return TomTomWelneNixMapJNI.MapLongClickEvent_eventId_get(swigCPtr, this);
  }

  public void setClickCoordinates(ClickCoordinates value) {
    TomTomWelneNixMapJNI.MapLongClickEvent_clickCoordinates_set(swigCPtr, this, ClickCoordinates.getCPtr(value), value);
  }

  public void setEventId(BigInteger value) {
    TomTomWelneNixMapJNI.MapLongClickEvent_eventId_set(swigCPtr, this, value);
  }

  public MapLongClickEvent(ClickCoordinates clickCoordinates, BigInteger evId) {
    this(TomTomWelneNixMapJNI.new_MapLongClickEvent(ClickCoordinates.getCPtr(clickCoordinates), clickCoordinates, evId), true);
  }

}
