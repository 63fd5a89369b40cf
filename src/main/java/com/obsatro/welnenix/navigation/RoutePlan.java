/*
 * Wraps a native route plan and reads its identity, cost model, departure, destination, waypoints,
 * computed routes and active route through native calls. Instances come from a native pointer or
 * from copying another plan. Each getter that returns an object wraps the native result in a new
 * owning wrapper, so callers get separate objects to delete. delete, also reached from finalize,
 * frees an owned plan once and zeroes the address.
 */
package com.obsatro.welnenix.navigation;

import com.obsatro.welnenix.common.Place;
import com.obsatro.welnenix.common.PlaceList;

/**
 * A plan describes intermediate points (called 'waypoints') a route should include and optional parameters that influence route planning.  Once the plan has been calculated, it contains a list of one or more alternative routes.
 */
public class RoutePlan {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public RoutePlan(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RoutePlan obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavigationJNI.delete_RoutePlan(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public RoutePlan(RoutePlan other) {
    // Builds a new owned plan from the other plan's native address; a null other passes address 0
    // to the native call.
    this(TomTomWelneNixNavigationJNI.new_RoutePlan__SWIG_0(RoutePlan.getCPtr(other), other), true);
  }
  
  public String getUuid() {
    return TomTomWelneNixNavigationJNI.RoutePlan_getUuid(swigCPtr, this);
  }
  
  public CostModel getCostModel() {
    return new CostModel(TomTomWelneNixNavigationJNI.RoutePlan_getCostModel(swigCPtr, this), true);
  }
  
  public PlaceList getWaypoints() {
    return new PlaceList(TomTomWelneNixNavigationJNI.RoutePlan_getWaypoints(swigCPtr, this), true);
  }
  
  public Place getDestination() {
    return new Place(TomTomWelneNixNavigationJNI.RoutePlan_getDestination(swigCPtr, this), true);
  }
  
  public Place getDeparture() {
    return new Place(TomTomWelneNixNavigationJNI.RoutePlan_getDeparture(swigCPtr, this), true);
  }
  
  public PlanningReason getLastPlanningReason() {
    return PlanningReason.swigToEnum(TomTomWelneNixNavigationJNI.RoutePlan_getLastPlanningReason(swigCPtr, this));
  }
  
  public RouteList getRoutes() {
    // Each call yields a new owning RouteList wrapper; reading its routes then goes through that
    // wrapper's native address, not through this plan.
    return new RouteList(TomTomWelneNixNavigationJNI.RoutePlan_getRoutes(swigCPtr, this), true);
  }
  
  public Route getActiveRoute() {
    return new Route(TomTomWelneNixNavigationJNI.RoutePlan_getActiveRoute(swigCPtr, this), true);
  }
  
  public String toString() {
    return TomTomWelneNixNavigationJNI.RoutePlan_toString(swigCPtr, this);
  }
  
  public boolean isValid() {
    return TomTomWelneNixNavigationJNI.RoutePlan_isValid(swigCPtr, this);
  }
  
  public boolean isActive() {
    return TomTomWelneNixNavigationJNI.RoutePlan_isActive(swigCPtr, this);
  }
  
}
