/*
 * Wraps a native route-list listener whose onRouteAdded and onRouteRemoved forward a route
 * identifier to the native object. There is no constructor that creates a native object, so
 * instances only wrap existing pointers, and delete frees the pointer only when this wrapper owns
 * it.
 */
package com.obsatro.welnenix.map.extension.routes;

public class RouteListChangeListenerInterface {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public RouteListChangeListenerInterface(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RouteListChangeListenerInterface obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapExtensionRoutesJNI.delete_RouteListChangeListenerInterface(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }
  
  public void onRouteAdded(java.math.BigInteger routeId) {
    TomTomWelneNixMapExtensionRoutesJNI.RouteListChangeListenerInterface_onRouteAdded(swigCPtr, this, routeId);
  }
  
  public void onRouteRemoved(java.math.BigInteger routeId) {
    TomTomWelneNixMapExtensionRoutesJNI.RouteListChangeListenerInterface_onRouteRemoved(swigCPtr, this, routeId);
  }
  
}
