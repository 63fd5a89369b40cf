/*
 * Wraps a native route click event, held by a raw pointer, and reads its click coordinates, event
 * and route identifiers, clicked-object kind and waypoint index through JNI getters. Instances
 * either wrap an existing pointer or come from static factories that build a new native event and
 * own it. delete frees owned native memory at most once, and finalize calls delete as a fallback
 * when the wrapper is collected.
 */
package com.obsatro.welnenix.map.extension.routes;

import com.obsatro.welnenix.map.ClickCoordinates;
import com.obsatro.welnenix.map.RouteObjectClicked;

public class RouteExtensionRouteClickEvent {
  /**
   * Address of the native event; zero means there is no object or it has already been released.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native memory; the field is public so other wrappers can take over
   * or hand off ownership.
   */
  public transient boolean swigCMemOwn;
  
  public RouteExtensionRouteClickEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Maps null to 0 so a missing wrapper can be passed to native code as a null pointer.
   */
  public static long getCPtr(RouteExtensionRouteClickEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Synchronized so an explicit delete and finalize cannot both free the object; the owner flag is
   * cleared before the native call and the pointer is zeroed after it, so later calls do nothing.
   * A non-owning wrapper only forgets the pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapExtensionRoutesJNI.delete_RouteExtensionRouteClickEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }
  
  /**
   * The result is built with cMemoryOwn false, so it never frees the coordinates and stays valid
   * only while this event's native object exists.
   */
  public ClickCoordinates getClickCoordinates() {
    long cPtr = TomTomWelneNixMapExtensionRoutesJNI.RouteExtensionRouteClickEvent_clickCoordinates_get(swigCPtr, this);
    return (cPtr == 0) ? null : new ClickCoordinates(cPtr, false);
  }
  
  public java.math.BigInteger getEventId() {
    return TomTomWelneNixMapExtensionRoutesJNI.RouteExtensionRouteClickEvent_eventId_get(swigCPtr, this);
  }
  
  public java.math.BigInteger getRouteId() {
    return TomTomWelneNixMapExtensionRoutesJNI.RouteExtensionRouteClickEvent_routeId_get(swigCPtr, this);
  }
  
  /**
   * The native side returns an integer, which swigToEnum turns back into the matching
   * RouteObjectClicked constant.
   */
  public RouteObjectClicked getRouteObjectClicked() {
    return RouteObjectClicked.swigToEnum(TomTomWelneNixMapExtensionRoutesJNI.RouteExtensionRouteClickEvent_routeObjectClicked_get(swigCPtr, this));
  }
  
  public long getWaypointIndex() {
    return TomTomWelneNixMapExtensionRoutesJNI.RouteExtensionRouteClickEvent_waypointIndex_get(swigCPtr, this);
  }
  
  /**
   * routeObjectClicked must be non-null because swigValue() is called on it; coordinates go across
   * as both pointer and object so the Java object stays reachable during the call. The new wrapper
   * owns the native event.
   */
  public static RouteExtensionRouteClickEvent construct(java.math.BigInteger eventId, ClickCoordinates coordinates, java.math.BigInteger routeId, RouteObjectClicked routeObjectClicked, long waypointIndex) {
    return new RouteExtensionRouteClickEvent(TomTomWelneNixMapExtensionRoutesJNI.RouteExtensionRouteClickEvent_construct(eventId, ClickCoordinates.getCPtr(coordinates), coordinates, routeId, routeObjectClicked.swigValue(), waypointIndex), true);
  }
  
  /**
   * Each constructAs factory lets native code set the clicked-object kind itself, so the caller
   * passes no RouteObjectClicked; the result owns its native event.
   */
  public static RouteExtensionRouteClickEvent constructAsDecisionPointHintClick(java.math.BigInteger eventId, ClickCoordinates coordinates, java.math.BigInteger routeId) {
    return new RouteExtensionRouteClickEvent(TomTomWelneNixMapExtensionRoutesJNI.RouteExtensionRouteClickEvent_constructAsDecisionPointHintClick(eventId, ClickCoordinates.getCPtr(coordinates), coordinates, routeId), true);
  }
  
  public static RouteExtensionRouteClickEvent constructAsDepartureClick(java.math.BigInteger eventId, ClickCoordinates coordinates, java.math.BigInteger routeId) {
    return new RouteExtensionRouteClickEvent(TomTomWelneNixMapExtensionRoutesJNI.RouteExtensionRouteClickEvent_constructAsDepartureClick(eventId, ClickCoordinates.getCPtr(coordinates), coordinates, routeId), true);
  }
  
  public static RouteExtensionRouteClickEvent constructAsDestinationClick(java.math.BigInteger eventId, ClickCoordinates coordinates, java.math.BigInteger routeId) {
    return new RouteExtensionRouteClickEvent(TomTomWelneNixMapExtensionRoutesJNI.RouteExtensionRouteClickEvent_constructAsDestinationClick(eventId, ClickCoordinates.getCPtr(coordinates), coordinates, routeId), true);
  }
  
  public static RouteExtensionRouteClickEvent constructAsReachabilityClick(java.math.BigInteger eventId, ClickCoordinates coordinates, java.math.BigInteger routeId) {
    return new RouteExtensionRouteClickEvent(TomTomWelneNixMapExtensionRoutesJNI.RouteExtensionRouteClickEvent_constructAsReachabilityClick(eventId, ClickCoordinates.getCPtr(coordinates), coordinates, routeId), true);
  }
  
  public static RouteExtensionRouteClickEvent constructAsRouteTubeClick(java.math.BigInteger eventId, ClickCoordinates coordinates, java.math.BigInteger routeId) {
    return new RouteExtensionRouteClickEvent(TomTomWelneNixMapExtensionRoutesJNI.RouteExtensionRouteClickEvent_constructAsRouteTubeClick(eventId, ClickCoordinates.getCPtr(coordinates), coordinates, routeId), true);
  }
  
  /**
   * This is the only kind-specific factory that takes a waypoint index, which getWaypointIndex
   * later returns.
   */
  public static RouteExtensionRouteClickEvent constructAsWaypointClick(java.math.BigInteger eventId, ClickCoordinates coordinates, java.math.BigInteger routeId, long waypointIndex) {
    return new RouteExtensionRouteClickEvent(TomTomWelneNixMapExtensionRoutesJNI.RouteExtensionRouteClickEvent_constructAsWaypointClick(eventId, ClickCoordinates.getCPtr(coordinates), coordinates, routeId, waypointIndex), true);
  }
  
}
