/*
 * Java face of a native long-click listener. The no-argument constructor creates and owns a native
 * listener, then connects it as a director so native callbacks can reach overrides of
 * onMapLongClick in subclasses. swigReleaseOwnership and swigTakeOwnership flip swigCMemOwn and
 * report the change to native code, which decides which side frees the listener.
 */
package com.obsatro.welnenix.map;

/**
 * Gets notified when a long click takes place.
 * @see #onMapLongClick(MapLongClickEvent longClickEvent)
 */
public class MapLongClickListener {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public MapLongClickListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MapLongClickListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_MapLongClickListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

/**
 * Gets called when a long click takes place.
 */
  public void onMapLongClick(MapLongClickEvent longClickEvent) {
    TomTomWelneNixMapJNI.MapLongClickListener_onMapLongClick(swigCPtr, this, MapLongClickEvent.getCPtr(longClickEvent), longClickEvent);
  }

  public void swigDirectorDisconnect() {
    // Clearing ownership first makes delete() only zero the pointer without calling
    // delete_MapLongClickListener.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixMapJNI.MapLongClickListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixMapJNI.MapLongClickListener_change_ownership(this, swigCPtr, true);
  }

  public MapLongClickListener() {
    this(TomTomWelneNixMapJNI.new_MapLongClickListener(), true);
    // Runs after this(...), so swigCPtr and swigCMemOwn are already set when the director is
    // connected.
    TomTomWelneNixMapJNI.MapLongClickListener_director_connect(this, swigCPtr, this.swigCMemOwn, true);
  }

}
