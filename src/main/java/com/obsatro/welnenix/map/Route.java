/*
 * Wraps a native map route and forwards visibility, color, progress, instruction and waypoint
 * settings to TomTomWelneNixMapJNI using the pointer in swigCPtr. Besides making native calls, it
 * keeps Java references to the registered change listeners and to the current click listener,
 * which keeps those wrappers reachable while native code holds their pointers. delete and finalize
 * free the native route only when swigCMemOwn is set, and they zero the pointer either way.
 */
package com.obsatro.welnenix.map;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class Route extends Map.ObjPtrGetter {
  /**
   * Holds strong references to natively registered listeners. An ArrayList allows duplicates, so
   * registering the same listener twice stores it twice, and each unregister removes one entry.
   */
  private List<RouteChangeListener> mChangeListenerList = new ArrayList<RouteChangeListener>();
  /**
   * Only the latest click listener is held; each new setClickListener call drops the reference to
   * the previous one.
   */
  private RouteClickListener mRouteClickListener;

  public boolean swigCMemOwn;
  private long swigCPtr;

  public Route(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doRegisterChangeListener(RouteChangeListener listener) {
    TomTomWelneNixMapJNI.Route_doRegisterChangeListener(swigCPtr, this, RouteChangeListener.getCPtr(listener), listener);
  }

  private void doUnregisterChangeListener(RouteChangeListener listener) {
    TomTomWelneNixMapJNI.Route_doUnregisterChangeListener(swigCPtr, this, RouteChangeListener.getCPtr(listener), listener);
  }

  public static long getCPtr(Route obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Stores the listener before returning its pointer, so the Java reference already exists when
   * native code receives the pointer; a null listener is stored as null, and the pointer comes
   * from RouteClickListener.getCPtr.
   */
  private long getCPtrAndAddReference(RouteClickListener listener) {
    mRouteClickListener = listener;
    return RouteClickListener.getCPtr(listener);
  }

  public void clearInstructions() {
    TomTomWelneNixMapJNI.Route_clearInstructions(swigCPtr, this);
  }

  public void clearOffRoadLocation() {
    TomTomWelneNixMapJNI.Route_clearOffRoadLocation(swigCPtr, this);
  }

  public void clearProgress() {
    TomTomWelneNixMapJNI.Route_clearProgress(swigCPtr, this);
  }

  /**
   * Release works as in the other wrappers: the route is freed only when owned, then swigCPtr is
   * zeroed; the listener references are left untouched.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_Route(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public CoordinateRegion getBounds() {
    // Each call returns a new CoordinateRegion wrapper built with the ownership flag true; the
    // overload that takes a BoundingExtent also passes that extent to native code.
    return new CoordinateRegion(TomTomWelneNixMapJNI.Route_getBounds__SWIG_0(swigCPtr, this), true);
  }

  public boolean isFollowable() {
    return TomTomWelneNixMapJNI.Route_isFollowable(swigCPtr, this);
  }

  public boolean isVisible() {
    return TomTomWelneNixMapJNI.Route_isVisible(swigCPtr, this);
  }

  public BigInteger objPtr() {
    return TomTomWelneNixMapJNI.Route_objPtr(swigCPtr, this);
  }

  /**
   * The listener is added to the Java list first, so it is already held when native code gets its
   * pointer.
   */
  public void registerChangeListener(RouteChangeListener listener) {
    mChangeListenerList.add(listener);
    doRegisterChangeListener(listener);
  }

  public void setAnchorLinesVisible(boolean visible) {
    TomTomWelneNixMapJNI.Route_setAnchorLinesVisible(swigCPtr, this, visible);
  }

  public void setClickListener(RouteClickListener routeClickListener) {
    // The listener reference is stored, and its pointer computed, as an argument before the native
    // call runs.
    TomTomWelneNixMapJNI.Route_setClickListener(swigCPtr, this, getCPtrAndAddReference(routeClickListener), routeClickListener);
  }

  public void setColor(Color color) {
    TomTomWelneNixMapJNI.Route_setColor(swigCPtr, this, Color.getCPtr(color), color);
  }

  public void setDepartureMarkerVisible(boolean visible) {
    TomTomWelneNixMapJNI.Route_setDepartureMarkerVisible(swigCPtr, this, visible);
  }

  public void setDestinationMarkerVisible(boolean visible) {
    TomTomWelneNixMapJNI.Route_setDestinationMarkerVisible(swigCPtr, this, visible);
  }

  public void setFollowable(boolean followable) {
    TomTomWelneNixMapJNI.Route_setFollowable(swigCPtr, this, followable);
  }

  public void setInstructions(InstructionVector instructions) {
    TomTomWelneNixMapJNI.Route_setInstructions__SWIG_0(swigCPtr, this, InstructionVector.getCPtr(instructions), instructions);
  }

  public void setInstructionsVisible(boolean visible) {
    TomTomWelneNixMapJNI.Route_setInstructionsVisible(swigCPtr, this, visible);
  }

  public void setLowEmissionZones(LowEmissionZoneVector lowEmissionZones) {
    TomTomWelneNixMapJNI.Route_setLowEmissionZones(swigCPtr, this, LowEmissionZoneVector.getCPtr(lowEmissionZones), lowEmissionZones);
  }

  public void setMarkersVisible(boolean visible) {
    TomTomWelneNixMapJNI.Route_setMarkersVisible(swigCPtr, this, visible);
  }

  public void setNextUnvisitedWaypointIndex(long waypointIndex) {
    TomTomWelneNixMapJNI.Route_setNextUnvisitedWaypointIndex(swigCPtr, this, waypointIndex);
  }

  public void setOffRoadLocation(Coordinate location) {
    TomTomWelneNixMapJNI.Route_setOffRoadLocation(swigCPtr, this, Coordinate.getCPtr(location), location);
  }

  /**
   * This is one of three setProgress overloads: it adds a remaining time, and the three-argument
   * form also passes the next waypoint position.
   */
  public void setProgress(double progress, long remainingTime) {
    TomTomWelneNixMapJNI.Route_setProgress__SWIG_0(swigCPtr, this, progress, remainingTime);
  }

  public void setReachabilityColoringEnabled(boolean enabled) {
    TomTomWelneNixMapJNI.Route_setReachabilityColoringEnabled(swigCPtr, this, enabled);
  }

  public void setReachabilityMarkerVisible(boolean visible) {
    TomTomWelneNixMapJNI.Route_setReachabilityMarkerVisible(swigCPtr, this, visible);
  }

  public void setReachableDistance(double distance) {
    TomTomWelneNixMapJNI.Route_setReachableDistance(swigCPtr, this, distance);
  }

  public void setRouteTubeVisible(boolean visible) {
    TomTomWelneNixMapJNI.Route_setRouteTubeVisible(swigCPtr, this, visible);
  }

  public void setVisible(boolean visible) {
    TomTomWelneNixMapJNI.Route_setVisible(swigCPtr, this, visible);
  }

  public void setWaypointMarkerVisible(long waypointIndex, boolean visible) {
    TomTomWelneNixMapJNI.Route_setWaypointMarkerVisible(swigCPtr, this, waypointIndex, visible);
  }

  public void setZonesVisible(boolean visible) {
    TomTomWelneNixMapJNI.Route_setZonesVisible(swigCPtr, this, visible);
  }

  public java.lang.String toString() {
    return TomTomWelneNixMapJNI.Route_toString(swigCPtr, this);
  }

  public void unRegisterChangeListener(RouteChangeListener listener) {
    // Native unregistration runs before the Java reference is dropped, so the listener cannot be
    // collected and finalized while the native route may still call it.
    doUnregisterChangeListener(listener);
    mChangeListenerList.remove(listener);
  }

  public CoordinateRegion getBounds(BoundingExtent boundingExtent) {
    return new CoordinateRegion(TomTomWelneNixMapJNI.Route_getBounds__SWIG_1(swigCPtr, this, BoundingExtent.getCPtr(boundingExtent), boundingExtent), true);
  }

  public void setInstructions(RouteInstructionVector innerAnnotations, WaypointIndexVector waypointIndices) {
    // In this overload of setInstructions, the route instructions and the waypoint indices go to
    // native code as separate pointers, each alongside its wrapper.
    TomTomWelneNixMapJNI.Route_setInstructions__SWIG_1(swigCPtr, this, RouteInstructionVector.getCPtr(innerAnnotations), innerAnnotations, WaypointIndexVector.getCPtr(waypointIndices), waypointIndices);
  }

  public void setProgress(double progress, long remainingTime, Coordinate nextWaypointPosition) {
    TomTomWelneNixMapJNI.Route_setProgress__SWIG_1(swigCPtr, this, progress, remainingTime, Coordinate.getCPtr(nextWaypointPosition), nextWaypointPosition);
  }

  public void setProgress(double progress) {
    TomTomWelneNixMapJNI.Route_setProgress__SWIG_2(swigCPtr, this, progress);
  }

}
