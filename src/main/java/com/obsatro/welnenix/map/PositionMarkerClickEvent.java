/*
 * Java view of a native position marker click event. It carries only the click coordinates and can
 * be created from them.
 */
package com.obsatro.welnenix.map;

public class PositionMarkerClickEvent {

  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public PositionMarkerClickEvent(final long cPtr, final boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(final PositionMarkerClickEvent obj) {
    return obj == null ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_PositionMarkerClickEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public ClickCoordinates getClickCoordinates() {
    final long cPtr = TomTomWelneNixMapJNI.PositionMarkerClickEvent_clickCoordinates_get(swigCPtr, this);
    // Ownership is false: the coordinates stay owned by the event, so deleting this wrapper frees
    // nothing.
    return (cPtr == 0) ? null : new ClickCoordinates(cPtr, false);
  }

  public PositionMarkerClickEvent(final ClickCoordinates clickCoordinates) {
    // Allocates a native event from the given coordinates' handle and owns it.
    this(
      TomTomWelneNixMapJNI.new_PositionMarkerClickEvent(
        ClickCoordinates.getCPtr(clickCoordinates),
        clickCoordinates
      ),
      true
    );
  }

}
