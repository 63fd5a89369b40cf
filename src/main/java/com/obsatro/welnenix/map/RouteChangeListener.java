/*
 * Carries route change notifications between native code and Java subclasses. The no-argument
 * constructor creates a native listener and connects it as a director, so native callbacks reach
 * overridden Java methods; the on* methods here forward to the native base behaviour. Ownership
 * can be passed to or taken back from native code. Disconnecting clears ownership before delete,
 * so the native object is left intact.
 */
package com.obsatro.welnenix.map;

public class RouteChangeListener {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public RouteChangeListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RouteChangeListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_RouteChangeListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void onFollowableStatusChanged(Route route) {
    TomTomWelneNixMapJNI.RouteChangeListener_onFollowableStatusChanged(swigCPtr, this, Route.getCPtr(route), route);
  }
  
  public void onRouteProgressChanged(Route route) {
    TomTomWelneNixMapJNI.RouteChangeListener_onRouteProgressChanged(swigCPtr, this, Route.getCPtr(route), route);
  }
  
  public void onRouteRemoved(Route route) {
    TomTomWelneNixMapJNI.RouteChangeListener_onRouteRemoved(swigCPtr, this, Route.getCPtr(route), route);
  }
  
  /**
   * Ownership is cleared first so the following delete only zeroes the pointer and does not free
   * native memory.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }
  
  /**
   * Updates the Java flag and the native side together so the two stay consistent.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixMapJNI.RouteChangeListener_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixMapJNI.RouteChangeListener_change_ownership(this, swigCPtr, true);
  }
  
  /**
   * director_connect runs after this(...) because it needs the native pointer that the constructor
   * just stored.
   */
  public RouteChangeListener() {
    this(TomTomWelneNixMapJNI.new_RouteChangeListener(), true);
    TomTomWelneNixMapJNI.RouteChangeListener_director_connect(this, swigCPtr, true, true);
  }
  
}
