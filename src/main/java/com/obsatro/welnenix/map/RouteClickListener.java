/*
 * Receives route click callbacks. The no-argument constructor creates a native listener and
 * connects it as a director so native code can call an overridden onRouteClick. The boolean result
 * of the base call is passed back to the caller unchanged. Ownership methods move responsibility
 * for freeing between Java and native code.
 */
package com.obsatro.welnenix.map;

public class RouteClickListener {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public RouteClickListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RouteClickListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_RouteClickListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public boolean onRouteClick(RouteClickEvent routeClickEvent) {
    return TomTomWelneNixMapJNI.RouteClickListener_onRouteClick(swigCPtr, this, RouteClickEvent.getCPtr(routeClickEvent), routeClickEvent);
  }
  
  /**
   * Ownership is cleared first, so delete only drops the pointer.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }
  
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixMapJNI.RouteClickListener_change_ownership(this, swigCPtr, false);
  }
  
  /**
   * Marks Java as the owner on both sides, so a later delete frees the native listener.
   */
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixMapJNI.RouteClickListener_change_ownership(this, swigCPtr, true);
  }
  
  /**
   * Connects the director only after this(...) has stored the pointer.
   */
  public RouteClickListener() {
    this(TomTomWelneNixMapJNI.new_RouteClickListener(), true);
    TomTomWelneNixMapJNI.RouteClickListener_director_connect(this, swigCPtr, true, true);
  }
  
}
