/*
 * Wraps a native marker click event that holds click coordinates, an event id and the clicked
 * marker. Each accessor reads its field through the native bridge using the stored pointer. The
 * delete method, called directly or from the finalizer, frees native memory only when this wrapper
 * owns it.
 */
package com.obsatro.welnenix.map;

import java.math.BigInteger;

public class MarkerClickEvent {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public MarkerClickEvent(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  
  public static long getCPtr(MarkerClickEvent obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The flag is cleared before the native delete, so a second call cannot free the memory
      // twice.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_MarkerClickEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public MarkerClickEvent(ClickCoordinates clickCoordinates, BigInteger eventId, Marker marker) {
    this(TomTomWelneNixMapJNI.new_MarkerClickEvent(ClickCoordinates.getCPtr(clickCoordinates), clickCoordinates, eventId, Marker.getCPtr(marker), marker), true);
  }

  public ClickCoordinates getClickCoordinates() {
    long cPtr = TomTomWelneNixMapJNI.MarkerClickEvent_clickCoordinates_get(swigCPtr, this);
    // The coordinates wrapper does not own its memory, so it should only be used while this event
    // is alive.
    return (cPtr == 0) ? null : new ClickCoordinates(cPtr, false);
  }

  public BigInteger getEventId() {
    return TomTomWelneNixMapJNI.MarkerClickEvent_eventId_get(swigCPtr, this);
  }

  public Marker getMarker() {
	return Map.getProxy(get_internal_markerPtr());
  }
  
  public Marker get_internal_markerPtr() {
    long cPtr = TomTomWelneNixMapJNI.MarkerClickEvent__internal_markerPtr_get(swigCPtr, this);
    return (cPtr == 0) ? null : new Marker(cPtr, true);
  }

}
