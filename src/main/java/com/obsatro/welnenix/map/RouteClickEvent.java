/*
 * Wraps a native record of a click on a route: which part was hit, the click coordinates, an event
 * id and, for waypoint clicks, the waypoint index. Each static factory builds an owned event for
 * one kind of clicked part, and cloneForRoute produces an owned copy tied to another route.
 * Getters read fields straight from native memory. getRoute passes the stored route pointer
 * through Map.getProxy rather than returning the raw wrapper.
 */
package com.obsatro.welnenix.map;

public class RouteClickEvent {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public RouteClickEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RouteClickEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_RouteClickEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * The event id travels as a BigInteger, so values outside the range of a Java long pass through
   * unchanged. The result owns its native event.
   */
  public static RouteClickEvent constructAsDepartureClick(Route routePtr, ClickCoordinates clickCoordinates, java.math.BigInteger eventId) {
    return new RouteClickEvent(TomTomWelneNixMapJNI.RouteClickEvent_constructAsDepartureClick(Route.getCPtr(routePtr), routePtr, ClickCoordinates.getCPtr(clickCoordinates), clickCoordinates, eventId), true);
  }
  
  public static RouteClickEvent constructAsDestinationClick(Route routePtr, ClickCoordinates clickCoordinates, java.math.BigInteger eventId) {
    return new RouteClickEvent(TomTomWelneNixMapJNI.RouteClickEvent_constructAsDestinationClick(Route.getCPtr(routePtr), routePtr, ClickCoordinates.getCPtr(clickCoordinates), clickCoordinates, eventId), true);
  }
  
  public static RouteClickEvent constructAsReachabilityClick(Route routePtr, ClickCoordinates clickCoordinates, java.math.BigInteger eventId) {
    return new RouteClickEvent(TomTomWelneNixMapJNI.RouteClickEvent_constructAsReachabilityClick(Route.getCPtr(routePtr), routePtr, ClickCoordinates.getCPtr(clickCoordinates), clickCoordinates, eventId), true);
  }
  
  public static RouteClickEvent constructAsRouteTubeClick(Route routePtr, ClickCoordinates clickCoordinates, java.math.BigInteger eventId) {
    return new RouteClickEvent(TomTomWelneNixMapJNI.RouteClickEvent_constructAsRouteTubeClick(Route.getCPtr(routePtr), routePtr, ClickCoordinates.getCPtr(clickCoordinates), clickCoordinates, eventId), true);
  }
  
  /**
   * The only factory that takes a waypoint index; the other factories take no index.
   */
  public static RouteClickEvent constructAsWaypointClick(Route routePtr, ClickCoordinates clickCoordinates, java.math.BigInteger eventId, long waypointIndex) {
    return new RouteClickEvent(TomTomWelneNixMapJNI.RouteClickEvent_constructAsWaypointClick(Route.getCPtr(routePtr), routePtr, ClickCoordinates.getCPtr(clickCoordinates), clickCoordinates, eventId, waypointIndex), true);
  }
  
  /**
   * Returns a new event that the caller owns and must delete or leave to finalize.
   */
  public RouteClickEvent cloneForRoute(Route routePtr) {
    return new RouteClickEvent(TomTomWelneNixMapJNI.RouteClickEvent_cloneForRoute(swigCPtr, this, Route.getCPtr(routePtr), routePtr), true);
  }
  
  /**
   * Returns null for a zero pointer. Otherwise the coordinates wrapper is non-owning, so deleting
   * it does not free the event's field.
   */
  public ClickCoordinates getClickCoordinates() {
    long cPtr = TomTomWelneNixMapJNI.RouteClickEvent_clickCoordinates_get(swigCPtr, this);
    return (cPtr == 0) ? null : new ClickCoordinates(cPtr, false);
  }
  
  public java.math.BigInteger getEventId() {
    return TomTomWelneNixMapJNI.RouteClickEvent_eventId_get(swigCPtr, this);
  }
  
  /**
   * Wraps the stored pointer via get_internal_routePtr, then returns whatever Map.getProxy gives
   * for that wrapper.
   */
  public Route getRoute() {
    return Map.getProxy(get_internal_routePtr());
  }
  
  public RouteObjectClicked getRouteObjectClicked() {
    // The native field is read as an integer and mapped to the enum through swigToEnum.
    return RouteObjectClicked.swigToEnum(TomTomWelneNixMapJNI.RouteClickEvent_routeObjectClicked_get(swigCPtr, this));
  }
  
  public long getWaypointIndex() {
    return TomTomWelneNixMapJNI.RouteClickEvent_waypointIndex_get(swigCPtr, this);
  }
  
  /**
   * Each call creates a new Route wrapper that owns the native pointer, or returns null when the
   * pointer is zero.
   */
  public Route get_internal_routePtr() {
    long cPtr = TomTomWelneNixMapJNI.RouteClickEvent__internal_routePtr_get(swigCPtr, this);
    return (cPtr == 0) ? null : new Route(cPtr, true);
  }
  
  public void set_internal_routePtr(Route value) {
    TomTomWelneNixMapJNI.RouteClickEvent__internal_routePtr_set(swigCPtr, this, Route.getCPtr(value), value);
  }
  
}
