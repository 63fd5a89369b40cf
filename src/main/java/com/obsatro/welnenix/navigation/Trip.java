/*
 * Wraps a native trip and reads its route plans, routes, active plan, active route, metadata and
 * status through native calls. Each returned object is wrapped as a new owning Java wrapper. A
 * trip is built from a native pointer or by copying another trip. delete, also reached from
 * finalize, frees an owned trip once and zeroes the address.
 */
package com.obsatro.welnenix.navigation;

/**
 * A trip holds route plans and their routes, with an active route plan and route, and can carry metadata.
 */
public class Trip {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public Trip(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(Trip obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavigationJNI.delete_Trip(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public Trip(Trip other) {
    // Creates a new owned trip from the other trip's native address, or from address 0 when other
    // is null.
    this(TomTomWelneNixNavigationJNI.new_Trip__SWIG_0(Trip.getCPtr(other), other), true);
  }
  
  public String getUuid() {
    return TomTomWelneNixNavigationJNI.Trip_getUuid(swigCPtr, this);
  }
  
  public RoutePlanList getRoutePlans() {
    // Each call makes a new owning RoutePlanList, and its get calls wrap further RoutePlans, each
    // of which is deleted or finalized separately.
    return new RoutePlanList(TomTomWelneNixNavigationJNI.Trip_getRoutePlans(swigCPtr, this), true);
  }
  
  public Route getActiveRoute() {
    return new Route(TomTomWelneNixNavigationJNI.Trip_getActiveRoute(swigCPtr, this), true);
  }
  
  public RoutePlan getActiveRoutePlan() {
    return new RoutePlan(TomTomWelneNixNavigationJNI.Trip_getActiveRoutePlan(swigCPtr, this), true);
  }
  
  public RouteList getRoutes() {
    return new RouteList(TomTomWelneNixNavigationJNI.Trip_getRoutes(swigCPtr, this), true);
  }
  
  public String getTripMetaData(String key) {
    return TomTomWelneNixNavigationJNI.Trip_getTripMetaData(swigCPtr, this, key);
  }
  
  public String toString() {
    return TomTomWelneNixNavigationJNI.Trip_toString(swigCPtr, this);
  }
  
  public boolean isValid() {
    return TomTomWelneNixNavigationJNI.Trip_isValid(swigCPtr, this);
  }
  
  public boolean isActive() {
    return TomTomWelneNixNavigationJNI.Trip_isActive(swigCPtr, this);
  }
  
}
