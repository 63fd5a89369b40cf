/*
 * Java counterpart of a native listener for long-click releases, linked as a director so native
 * code can call onMapLongClickRelease on a Java subclass. The no-argument constructor creates the
 * native listener, takes ownership and connects the director, in that order. Ownership can later
 * be handed over with swigReleaseOwnership or taken back with swigTakeOwnership, and each call
 * informs the native side.
 */
package com.obsatro.welnenix.map;

/**
 * Gets notified when a long click release event takes place.
 *
 * @see #onMapLongClickRelease(MapLongClickReleaseEvent longClickReleaseEvent)
 */
public class MapLongClickReleaseListener {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public MapLongClickReleaseListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MapLongClickReleaseListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_MapLongClickReleaseListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

/**
 * Gets called when a long click release event takes place.
 */
  public void onMapLongClickRelease(MapLongClickReleaseEvent longClickReleaseEvent) {
    // The base implementation forwards the event pointer to native code; a null event passes 0.
    TomTomWelneNixMapJNI.MapLongClickReleaseListener_onMapLongClickRelease(swigCPtr, this, MapLongClickReleaseEvent.getCPtr(longClickReleaseEvent), longClickReleaseEvent);
  }

  public void swigDirectorDisconnect() {
    // With ownership cleared, delete() below just forgets the pointer.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixMapJNI.MapLongClickReleaseListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixMapJNI.MapLongClickReleaseListener_change_ownership(this, swigCPtr, true);
  }

  public MapLongClickReleaseListener() {
    this(TomTomWelneNixMapJNI.new_MapLongClickReleaseListener(), true);
    TomTomWelneNixMapJNI.MapLongClickReleaseListener_director_connect(this, swigCPtr, this.swigCMemOwn, true);
  }

}
