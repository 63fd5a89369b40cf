/*
 * Java side of a native marker click callback. The no-argument constructor creates a native
 * listener and connects it back to this object, so native calls can be routed to onMarkerClick. A
 * subclass can override that method. The ownership methods change the Java flag and tell the
 * native side in the same step.
 */
package com.obsatro.welnenix.map;

public class MarkerClickListener {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public MarkerClickListener(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  
  public static long getCPtr(MarkerClickListener obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_MarkerClickListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public MarkerClickListener() {
    this(TomTomWelneNixMapJNI.new_MarkerClickListener(), true);
    // Connecting has to follow this(...), because it passes swigCPtr, which is only set there.
    TomTomWelneNixMapJNI.MarkerClickListener_director_connect(this, swigCPtr, true, true);
  }

  public boolean onMarkerClick(MarkerClickEvent event) {
    return TomTomWelneNixMapJNI.MarkerClickListener_onMarkerClick(swigCPtr, this, MarkerClickEvent.getCPtr(event), event);
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixMapJNI.MarkerClickListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixMapJNI.MarkerClickListener_change_ownership(this, swigCPtr, true);
  }

  public void swigDirectorDisconnect() {
    // Ownership is dropped first, so delete only zeroes the pointer and leaves native memory
    // alone.
    swigCMemOwn = false;
    delete();
  }

}
