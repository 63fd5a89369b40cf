/*
 * Long-click counterpart of the marker click listener. Construction creates a native listener and
 * registers this Java object with it. onMarkerLongClick passes the event and its pointer to the
 * native method. swigReleaseOwnership and swigTakeOwnership update the local flag and report the
 * change to the native side.
 */
package com.obsatro.welnenix.map;

public class MarkerLongClickListener {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public MarkerLongClickListener(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  
  public static long getCPtr(MarkerLongClickListener obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Only an owning wrapper frees native memory; a borrowing wrapper just forgets its pointer.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_MarkerLongClickListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public MarkerLongClickListener() {
    this(TomTomWelneNixMapJNI.new_MarkerLongClickListener(), true);
    TomTomWelneNixMapJNI.MarkerLongClickListener_director_connect(this, swigCPtr, true, true);
  }

  public boolean onMarkerLongClick(MarkerClickEvent event) {
    // getCPtr turns a null event into pointer 0 before the native call.
    return TomTomWelneNixMapJNI.MarkerLongClickListener_onMarkerLongClick(swigCPtr, this, MarkerClickEvent.getCPtr(event), event);
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixMapJNI.MarkerLongClickListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixMapJNI.MarkerLongClickListener_change_ownership(this, swigCPtr, true);
  }

  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

}
