package com.obsatro.welnenix.navigation;

import com.obsatro.welnenix.common.TimeZoneInfo;

/**
 * Represents a calculated route with all its properties. Properties are retrieved with property getters.
 */
public class Route {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  /**
   * cMemoryOwn decides whether delete frees the native route; false wraps storage whose lifetime
   * is managed elsewhere.
   */
  public Route(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Null maps to 0, the same value a deleted wrapper holds.
   */
  public static long getCPtr(Route obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees only owned storage and zeroes the pointer, so a second call and the finalize afterwards
   * do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavigationJNI.delete_Route(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  /**
   * Gets the ComputationMode against which this route was calculated.
   */
  public ComputationMode getComputationMode() {
    // Passing this along with the pointer keeps the wrapper reachable during the native call, so
    // finalize cannot free the route mid-call.
    return ComputationMode.swigToEnum(TomTomWelneNixNavigationJNI.Route_getComputationMode(swigCPtr, this));
  }

  /**
   * Gets the RouteLeg in which the current position is located.
   */
  public RouteLeg getCurrentRouteLeg() {
    // Every call builds a new wrapper that owns its native result. Each one should be deleted when
    // no longer needed rather than left to finalize.
    return new RouteLeg(TomTomWelneNixNavigationJNI.Route_getCurrentRouteLeg(swigCPtr, this), true);
  }

  /**
   * Returns the estimated time of arrival.
   */
  public long getEstimatedTimeOfArrival() {
    return TomTomWelneNixNavigationJNI.Route_getEstimatedTimeOfArrival(swigCPtr, this);
  }

  /**
   * Returns the UTC offset of the eta.
   */
  public int getEtaTimeOffset() {
    return TomTomWelneNixNavigationJNI.Route_getEtaTimeOffset(swigCPtr, this);
  }

  public long getLegacyHandle() {
    return TomTomWelneNixNavigationJNI.Route_getLegacyHandle(swigCPtr, this);
  }

  /**
   * Centimetres: 1_500_000 means 15 km.
   */
  public long getLengthInCm() {
    return TomTomWelneNixNavigationJNI.Route_getLengthInCm(swigCPtr, this);
  }

  /**
   * Return the planning reason for this route plan.
   */
  public PlanningReason getPlanningReason() {
    return PlanningReason.swigToEnum(TomTomWelneNixNavigationJNI.Route_getPlanningReason(swigCPtr, this));
  }

  /**
   * Pair with hasRemainingReachableDistance, which reports whether the route has this property.
   */
  public long getRemainingReachableDistanceInCm() {
    return TomTomWelneNixNavigationJNI.Route_getRemainingReachableDistanceInCm(swigCPtr, this);
  }

  public long getRemainingTrafficDelayInSeconds() {
    return TomTomWelneNixNavigationJNI.Route_getRemainingTrafficDelayInSeconds(swigCPtr, this);
  }

  public long getRemainingTravelDistanceInCm() {
    return TomTomWelneNixNavigationJNI.Route_getRemainingTravelDistanceInCm(swigCPtr, this);
  }

  /**
   * Seconds: 5400 means 1 h 30 min.
   */
  public long getRemainingTravelTimeInSeconds() {
    return TomTomWelneNixNavigationJNI.Route_getRemainingTravelTimeInSeconds(swigCPtr, this);
  }

  /**
   * Returns the set of road categories that the route contains.
   */
  public RoadCategoryList getRoadCategories() {
    // A new owned list per call; changes to it are made on that list, not through this route's
    // getters.
    return new RoadCategoryList(TomTomWelneNixNavigationJNI.Route_getRoadCategories(swigCPtr, this), true);
  }

  /**
   * Gives access to all the legs of the current route.
   */
  public RouteLegList getRouteLegs() {
    return new RouteLegList(TomTomWelneNixNavigationJNI.Route_getRouteLegs(swigCPtr, this), true);
  }

  /**
   * Returns the RoutePlanUuid for this route.
   */
  public String getRoutePlanUuid() {
    return TomTomWelneNixNavigationJNI.Route_getRoutePlanUuid(swigCPtr, this);
  }

  /**
   * This indicates the valid status of this complete route.
   */
  public RouteStatus getStatus() {
    return RouteStatus.swigToEnum(TomTomWelneNixNavigationJNI.Route_getStatus(swigCPtr, this));
  }

  /**
   * Returns the time zone info of the place where the route starts.
   */
  public TimeZoneInfo getTimeZoneInfoOfStartPlace() {
    return new TimeZoneInfo(TomTomWelneNixNavigationJNI.Route_getTimeZoneInfoOfStartPlace(swigCPtr, this), true);
  }

  /**
   * Returns the time zone ID of the place where the route starts.
   */
  public String getTimeZoneOfStartPlace() {
    return TomTomWelneNixNavigationJNI.Route_getTimeZoneOfStartPlace(swigCPtr, this);
  }

  /**
   * Returns a unique identifier for this route.
   */
  public String getUuid() {
    return TomTomWelneNixNavigationJNI.Route_getUuid(swigCPtr, this);
  }

  public boolean hasLegalRestriction() {
    return TomTomWelneNixNavigationJNI.Route_hasLegalRestriction(swigCPtr, this);
  }

  public boolean hasPhysicalRestriction() {
    return TomTomWelneNixNavigationJNI.Route_hasPhysicalRestriction(swigCPtr, this);
  }

  /**
   * Does this route have the remaining reachable distance property.
   */
  public boolean hasRemainingReachableDistance() {
    return TomTomWelneNixNavigationJNI.Route_hasRemainingReachableDistance(swigCPtr, this);
  }

  /**
   * true if traffic results has blockage.
   */
  public boolean hasTrafficBlockage() {
    return TomTomWelneNixNavigationJNI.Route_hasTrafficBlockage(swigCPtr, this);
  }

  /**
   * Returns whether this route is the active route.
   */
  public boolean isActive() {
    return TomTomWelneNixNavigationJNI.Route_isActive(swigCPtr, this);
  }

  public boolean isValid() {
    return TomTomWelneNixNavigationJNI.Route_isValid(swigCPtr, this);
  }

  public String toString() {
    return TomTomWelneNixNavigationJNI.Route_toString(swigCPtr, this);
  }

  public Route(Route arg0) {
    // Copy constructor: the new wrapper owns its own native route, so deleting either wrapper
    // leaves the other usable.
    this(TomTomWelneNixNavigationJNI.new_Route__SWIG_0(Route.getCPtr(arg0), arg0), true);
  }

}
