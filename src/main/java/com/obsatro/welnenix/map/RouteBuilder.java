/*
 * Wraps a native route builder behind a Java handle. The long field holds the native object's
 * address, and each configuring method forwards that address and its arguments to the JNI bridge,
 * then returns this so calls can be chained. Callers set geometry, waypoints, departure and
 * destination, widths, colors and visibility flags, then call build with a layer to get a Route
 * that owns its own native object. The marker methods do not return this; they hand back a
 * RouteMarkerBuilder over a native pointer that this wrapper does not own. An ownership flag makes
 * sure delete frees the native builder at most once.
 */
package com.obsatro.welnenix.map;

public class RouteBuilder {
  /**
   * Native address of the wrapped builder. Zero means the wrapper is empty or has already been
   * released.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper is responsible for freeing the native object. The no-argument
   * constructor sets it; wrappers around borrowed pointers are created with false.
   */
  public transient boolean swigCMemOwn;
  
  /**
   * Adopts an existing native pointer. Passing true for cMemoryOwn when the memory is owned
   * elsewhere would make delete free it a second time.
   */
  public RouteBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Unwraps a builder so it can be passed to native code. A null argument yields a zero pointer
   * instead of throwing.
   */
  public static long getCPtr(RouteBuilder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Fallback cleanup during garbage collection. If delete was already called, the pointer is zero
   * and this does nothing.
   */
  public void finalize() {
    delete();
  }
  
  /**
   * Synchronized and idempotent. Ownership is cleared before the native free, and the pointer is
   * zeroed afterwards, so a repeat call from finalize finds zero and returns. A wrapper that does
   * not own its object only forgets the pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_RouteBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Passes the native pointer together with the Java instruction object, which keeps that object
   * reachable for the duration of the native call.
   */
  public RouteBuilder addInstruction(RouteInstruction instruction) {
    TomTomWelneNixMapJNI.RouteBuilder_addInstruction(swigCPtr, this, RouteInstruction.getCPtr(instruction), instruction);
    return this;
  }
  
  /**
   * Takes a start and end value, unlike setOutlineWidth, which takes a single width; both are
   * passed through unchanged.
   */
  public RouteBuilder addOutlineWidth(double start, double end) {
    TomTomWelneNixMapJNI.RouteBuilder_addOutlineWidth(swigCPtr, this, start, end);
    return this;
  }
  
  /**
   * Simplest addWaypoint overload, with its own native entry point. The other overloads combine a
   * distance from start, an original location and a visited flag.
   */
  public RouteBuilder addWaypoint(Coordinate coordinate) {
    TomTomWelneNixMapJNI.RouteBuilder_addWaypoint__SWIG_0(swigCPtr, this, Coordinate.getCPtr(coordinate), coordinate);
    return this;
  }
  
  public RouteBuilder addWidth(double start, double end) {
    TomTomWelneNixMapJNI.RouteBuilder_addWidth(swigCPtr, this, start, end);
    return this;
  }
  
  /**
   * Returns null when the native build yields a zero pointer. Otherwise the new Route owns its
   * native object. The builder itself stays alive and remains owned by this wrapper.
   */
  public Route build(Layer routeLayer) {
    long cPtr = TomTomWelneNixMapJNI.RouteBuilder_build(swigCPtr, this, Layer.getCPtr(routeLayer), routeLayer);
    return (cPtr == 0) ? null : new Route(cPtr, true);
  }
  
  public RouteBuilder setAnchorLinesVisible(boolean visible) {
    TomTomWelneNixMapJNI.RouteBuilder_setAnchorLinesVisible(swigCPtr, this, visible);
    return this;
  }
  
  public RouteBuilder setColor(Color color) {
    TomTomWelneNixMapJNI.RouteBuilder_setColor(swigCPtr, this, Color.getCPtr(color), color);
    return this;
  }
  
  public RouteBuilder setDeparture(Coordinate departure) {
    TomTomWelneNixMapJNI.RouteBuilder_setDeparture__SWIG_0(swigCPtr, this, Coordinate.getCPtr(departure), departure);
    return this;
  }
  
  /**
   * The returned marker builder is created with ownership false, so deleting it only forgets its
   * pointer and never frees native memory.
   */
  public RouteMarkerBuilder setDepartureMarker(String markerId) {
    return new RouteMarkerBuilder(TomTomWelneNixMapJNI.RouteBuilder_setDepartureMarker(swigCPtr, this, markerId), false);
  }
  
  public RouteBuilder setDepartureMarkerVisible(boolean visible) {
    TomTomWelneNixMapJNI.RouteBuilder_setDepartureMarkerVisible(swigCPtr, this, visible);
    return this;
  }
  
  public RouteBuilder setDestination(Coordinate destination) {
    TomTomWelneNixMapJNI.RouteBuilder_setDestination__SWIG_0(swigCPtr, this, Coordinate.getCPtr(destination), destination);
    return this;
  }
  
  public RouteMarkerBuilder setDestinationMarker(String markerId) {
    return new RouteMarkerBuilder(TomTomWelneNixMapJNI.RouteBuilder_setDestinationMarker(swigCPtr, this, markerId), false);
  }
  
  public RouteBuilder setDestinationMarkerVisible(boolean visible) {
    TomTomWelneNixMapJNI.RouteBuilder_setDestinationMarkerVisible(swigCPtr, this, visible);
    return this;
  }
  
  public RouteBuilder setFollowable(boolean followable) {
    TomTomWelneNixMapJNI.RouteBuilder_setFollowable(swigCPtr, this, followable);
    return this;
  }
  
  public RouteBuilder setInstructions(InstructionVector instructions) {
    TomTomWelneNixMapJNI.RouteBuilder_setInstructions(swigCPtr, this, InstructionVector.getCPtr(instructions), instructions);
    return this;
  }
  
  public RouteBuilder setInstructionsVisible(boolean visible) {
    TomTomWelneNixMapJNI.RouteBuilder_setInstructionsVisible(swigCPtr, this, visible);
    return this;
  }
  
  public RouteBuilder setMarkersVisible(boolean visible) {
    TomTomWelneNixMapJNI.RouteBuilder_setMarkersVisible(swigCPtr, this, visible);
    return this;
  }
  
  /**
   * The index is passed to native code as-is, with no range check on the Java side.
   */
  public RouteBuilder setNextUnvisitedWaypointIndex(long nextUnvisitedWaypointIndex) {
    TomTomWelneNixMapJNI.RouteBuilder_setNextUnvisitedWaypointIndex(swigCPtr, this, nextUnvisitedWaypointIndex);
    return this;
  }
  
  public RouteBuilder setOutlineWidth(double width) {
    TomTomWelneNixMapJNI.RouteBuilder_setOutlineWidth(swigCPtr, this, width);
    return this;
  }
  
  /**
   * Progress is forwarded without clamping or validation here.
   */
  public RouteBuilder setProgress(double progress) {
    TomTomWelneNixMapJNI.RouteBuilder_setProgress(swigCPtr, this, progress);
    return this;
  }
  
  public RouteBuilder setReachabilityColoringEnabled(boolean enabled) {
    TomTomWelneNixMapJNI.RouteBuilder_setReachabilityColoringEnabled(swigCPtr, this, enabled);
    return this;
  }
  
  public RouteMarkerBuilder setReachabilityMarker(String markerId) {
    return new RouteMarkerBuilder(TomTomWelneNixMapJNI.RouteBuilder_setReachabilityMarker(swigCPtr, this, markerId), false);
  }
  
  public RouteBuilder setReachabilityMarkerIconUri(String uri) {
    TomTomWelneNixMapJNI.RouteBuilder_setReachabilityMarkerIconUri(swigCPtr, this, uri);
    return this;
  }
  
  public RouteBuilder setReachabilityMarkerVisible(boolean visible) {
    TomTomWelneNixMapJNI.RouteBuilder_setReachabilityMarkerVisible(swigCPtr, this, visible);
    return this;
  }
  
  public RouteBuilder setReachableDistance(double distance) {
    TomTomWelneNixMapJNI.RouteBuilder_setReachableDistance(swigCPtr, this, distance);
    return this;
  }
  
  /**
   * Only the geometry's native pointer is handed over. The geometry wrapper's own ownership flag
   * is left unchanged.
   */
  public RouteBuilder setRouteGeometry(RouteGeometry geometry) {
    TomTomWelneNixMapJNI.RouteBuilder_setRouteGeometry(swigCPtr, this, RouteGeometry.getCPtr(geometry), geometry);
    return this;
  }
  
  public RouteBuilder setRouteTubeVisible(boolean visible) {
    TomTomWelneNixMapJNI.RouteBuilder_setRouteTubeVisible(swigCPtr, this, visible);
    return this;
  }
  
  public RouteBuilder setUnreachableColor(Color color) {
    TomTomWelneNixMapJNI.RouteBuilder_setUnreachableColor(swigCPtr, this, Color.getCPtr(color), color);
    return this;
  }
  
  public RouteBuilder setVisible(boolean visible) {
    TomTomWelneNixMapJNI.RouteBuilder_setVisible(swigCPtr, this, visible);
    return this;
  }
  
  /**
   * Like the departure and destination marker methods, this returns a non-owning marker builder
   * instead of this.
   */
  public RouteMarkerBuilder setWaypointMarker(String markerId) {
    return new RouteMarkerBuilder(TomTomWelneNixMapJNI.RouteBuilder_setWaypointMarker(swigCPtr, this, markerId), false);
  }
  
  /**
   * Targets one waypoint by index, unlike setWaypointMarker, which takes a marker id.
   */
  public RouteBuilder setWaypointMarkerVisible(long waypointIndex, boolean visible) {
    TomTomWelneNixMapJNI.RouteBuilder_setWaypointMarkerVisible(swigCPtr, this, waypointIndex, visible);
    return this;
  }
  
  public RouteBuilder setWidth(double width) {
    TomTomWelneNixMapJNI.RouteBuilder_setWidth(swigCPtr, this, width);
    return this;
  }
  
  /**
   * Adds the waypoint's distance from the route start, in meters, to the plain coordinate form.
   */
  public RouteBuilder addWaypoint(Coordinate coordinate, double distanceFromStartMeters) {
    TomTomWelneNixMapJNI.RouteBuilder_addWaypoint__SWIG_1(swigCPtr, this, Coordinate.getCPtr(coordinate), coordinate, distanceFromStartMeters);
    return this;
  }
  
  /**
   * Takes two coordinates: the departure location and a separate original location.
   */
  public RouteBuilder setDeparture(Coordinate departureLocation, Coordinate originalLocation) {
    TomTomWelneNixMapJNI.RouteBuilder_setDeparture__SWIG_1(swigCPtr, this, Coordinate.getCPtr(departureLocation), departureLocation, Coordinate.getCPtr(originalLocation), originalLocation);
    return this;
  }
  
  public RouteBuilder setDestination(Coordinate destinationLocation, Coordinate originalLocation) {
    TomTomWelneNixMapJNI.RouteBuilder_setDestination__SWIG_1(swigCPtr, this, Coordinate.getCPtr(destinationLocation), destinationLocation, Coordinate.getCPtr(originalLocation), originalLocation);
    return this;
  }
  
  public RouteBuilder addWaypoint(Coordinate waypointLocation, Coordinate originalLocation) {
    TomTomWelneNixMapJNI.RouteBuilder_addWaypoint__SWIG_2(swigCPtr, this, Coordinate.getCPtr(waypointLocation), waypointLocation, Coordinate.getCPtr(originalLocation), originalLocation);
    return this;
  }
  
  /**
   * Allocates a fresh native builder and owns it, so delete or finalize will free it.
   */
  public RouteBuilder() {
    this(TomTomWelneNixMapJNI.new_RouteBuilder(), true);
  }
  
  public RouteBuilder addWaypoint(Coordinate waypointLocation, Coordinate originalLocation, double distanceFromStartMeters) {
    TomTomWelneNixMapJNI.RouteBuilder_addWaypoint__SWIG_3(swigCPtr, this, Coordinate.getCPtr(waypointLocation), waypointLocation, Coordinate.getCPtr(originalLocation), originalLocation, distanceFromStartMeters);
    return this;
  }
  
  /**
   * Coordinate, distance and visited flag, without an original location. Each overload maps to a
   * distinct native entry point.
   */
  public RouteBuilder addWaypoint(Coordinate coordinate, double distanceFromStartMeters, boolean visited) {
    TomTomWelneNixMapJNI.RouteBuilder_addWaypoint__SWIG_4(swigCPtr, this, Coordinate.getCPtr(coordinate), coordinate, distanceFromStartMeters, visited);
    return this;
  }
  
  /**
   * The fullest overload, carrying both locations, the distance and the visited flag.
   */
  public RouteBuilder addWaypoint(Coordinate waypointLocation, Coordinate originalLocation, double distanceFromStartMeters, boolean visited) {
    TomTomWelneNixMapJNI.RouteBuilder_addWaypoint__SWIG_5(swigCPtr, this, Coordinate.getCPtr(waypointLocation), waypointLocation, Coordinate.getCPtr(originalLocation), originalLocation, distanceFromStartMeters, visited);
    return this;
  }
  
}
