/*
 * Java side of a native route-click callback. The no-argument constructor creates a native
 * listener and connects it back to this object, so native code can deliver clicks to onRouteClick,
 * which a subclass can override. swigReleaseOwnership and swigTakeOwnership move ownership of the
 * native half, and swigDirectorDisconnect gives up ownership before deleting.
 */
package com.obsatro.welnenix.map.extension.routes;

public class RouteExtensionRouteClickListener {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public RouteExtensionRouteClickListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RouteExtensionRouteClickListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapExtensionRoutesJNI.delete_RouteExtensionRouteClickListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }
  
  public boolean onRouteClick(RouteExtensionRouteClickEvent event) {
    // The base version passes the event's pointer to native code and returns its boolean result.
    return TomTomWelneNixMapExtensionRoutesJNI.RouteExtensionRouteClickListener_onRouteClick(swigCPtr, this, RouteExtensionRouteClickEvent.getCPtr(event), event);
  }
  
  public void swigDirectorDisconnect() {
    // Clearing ownership first makes the following delete only zero the pointer instead of freeing
    // the native listener.
    swigCMemOwn = false;
    delete();
  }
  
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixMapExtensionRoutesJNI.RouteExtensionRouteClickListener_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixMapExtensionRoutesJNI.RouteExtensionRouteClickListener_change_ownership(this, swigCPtr, true);
  }
  
  public RouteExtensionRouteClickListener() {
    this(TomTomWelneNixMapExtensionRoutesJNI.new_RouteExtensionRouteClickListener(), true);
    // Runs after this(...) because the connect call needs swigCPtr already set to the new native
    // listener.
    TomTomWelneNixMapExtensionRoutesJNI.RouteExtensionRouteClickListener_director_connect(this, swigCPtr, true, true);
  }
  
}
