/*
 * Listener for the release that ends a long click on a marker. The constructor builds the native
 * listener and then links it to this Java object, so native release calls can reach
 * onMarkerLongClickRelease. Native memory is freed only while this wrapper holds ownership.
 */
package com.obsatro.welnenix.map;

public class MarkerLongClickReleaseListener {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public MarkerLongClickReleaseListener(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  
  public static long getCPtr(MarkerLongClickReleaseListener obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    // A zero pointer marks a wrapper that is already deleted or empty. Repeated delete calls, such
    // as the finalizer running after a manual delete, therefore do nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_MarkerLongClickReleaseListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public MarkerLongClickReleaseListener() {
    this(TomTomWelneNixMapJNI.new_MarkerLongClickReleaseListener(), true);
    TomTomWelneNixMapJNI.MarkerLongClickReleaseListener_director_connect(this, swigCPtr, true, true);
  }

  public boolean onMarkerLongClickRelease(MarkerClickEvent event) {
    return TomTomWelneNixMapJNI.MarkerLongClickReleaseListener_onMarkerLongClickRelease(swigCPtr, this, MarkerClickEvent.getCPtr(event), event);
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixMapJNI.MarkerLongClickReleaseListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixMapJNI.MarkerLongClickReleaseListener_change_ownership(this, swigCPtr, true);
  }

  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

}
