/*
 * Controls how one native route is drawn and how clicks on it are handled. Each setter passes its
 * argument through JNI to the native controller at swigCPtr. setClickListener also stores the
 * listener in a field, so Java keeps it reachable while this controller is. Color and
 * DecisionPointHintInfo are passed as pointer plus object, and getCPtr turns null into 0.
 */
package com.obsatro.welnenix.map.extension.routes;

import com.obsatro.welnenix.map.Color;

public class RoutePropertiesController {
  /**
   * Holds only the latest listener; setting a new one replaces this reference, so the old one can
   * be collected if nothing else refers to it.
   */
  private com.obsatro.welnenix.map.extension.routes.RouteExtensionRouteClickListener mRouteExtensionRouteClickListener;
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public RoutePropertiesController(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RoutePropertiesController obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapExtensionRoutesJNI.delete_RoutePropertiesController(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }
  
  // Holds a Java reference to the listener so it stays alive while the native side uses it.
  private long getCPtrAndAddReference(RouteExtensionRouteClickListener listener) {
    // Assigned before the pointer is read, so a null listener clears the held reference and yields
    // pointer 0.
    mRouteExtensionRouteClickListener = listener;
    return RouteExtensionRouteClickListener.getCPtr(listener);
  }

  public java.math.BigInteger getRouteId() {
    // The identifier comes back from native code as a BigInteger.
    return TomTomWelneNixMapExtensionRoutesJNI.RoutePropertiesController_getRouteId(swigCPtr, this);
  }
  
  public void setVisible(boolean visible) {
    TomTomWelneNixMapExtensionRoutesJNI.RoutePropertiesController_setVisible(swigCPtr, this, visible);
  }
  
  public void setReachabilityColoringEnabled(boolean enabled) {
    TomTomWelneNixMapExtensionRoutesJNI.RoutePropertiesController_setReachabilityColoringEnabled(swigCPtr, this, enabled);
  }
  
  public void setColor(Color color) {
    TomTomWelneNixMapExtensionRoutesJNI.RoutePropertiesController_setColor(swigCPtr, this, Color.getCPtr(color), color);
  }
  
  public void setAnchorLinesVisible(boolean visible) {
    TomTomWelneNixMapExtensionRoutesJNI.RoutePropertiesController_setAnchorLinesVisible(swigCPtr, this, visible);
  }
  
  public void setMarkersVisible(boolean visible) {
    TomTomWelneNixMapExtensionRoutesJNI.RoutePropertiesController_setMarkersVisible(swigCPtr, this, visible);
  }
  
  public void setDepartureMarkerVisible(boolean visible) {
    TomTomWelneNixMapExtensionRoutesJNI.RoutePropertiesController_setDepartureMarkerVisible(swigCPtr, this, visible);
  }
  
  public void setDestinationMarkerVisible(boolean visible) {
    TomTomWelneNixMapExtensionRoutesJNI.RoutePropertiesController_setDestinationMarkerVisible(swigCPtr, this, visible);
  }
  
  public void setReachabilityMarkerVisible(boolean visible) {
    TomTomWelneNixMapExtensionRoutesJNI.RoutePropertiesController_setReachabilityMarkerVisible(swigCPtr, this, visible);
  }
  
  public void setDecisionPointHintMarkerVisible(boolean visible) {
    TomTomWelneNixMapExtensionRoutesJNI.RoutePropertiesController_setDecisionPointHintMarkerVisible(swigCPtr, this, visible);
  }
  
  public void setWaypointMarkerVisible(long index, boolean visible) {
    // index is passed unchanged as a long to choose which waypoint marker to change.
    TomTomWelneNixMapExtensionRoutesJNI.RoutePropertiesController_setWaypointMarkerVisible(swigCPtr, this, index, visible);
  }
  
  public void setClickListener(RouteExtensionRouteClickListener listener) {
    // The pointer argument is evaluated first, so the listener is stored in the field before the
    // native call runs.
    TomTomWelneNixMapExtensionRoutesJNI.RoutePropertiesController_setClickListener(swigCPtr, this, getCPtrAndAddReference(listener), listener);
  }
  
  public void setInstructionsVisible(boolean visible) {
    TomTomWelneNixMapExtensionRoutesJNI.RoutePropertiesController_setInstructionsVisible(swigCPtr, this, visible);
  }
  
  public void setDecisionPointHint(DecisionPointHintInfo info) {
    // info is passed as pointer plus object, so it stays reachable for the length of the call.
    TomTomWelneNixMapExtensionRoutesJNI.RoutePropertiesController_setDecisionPointHint(swigCPtr, this, DecisionPointHintInfo.getCPtr(info), info);
  }
  
}
