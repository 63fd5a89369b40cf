/*
 * Wraps a native builder object behind a numeric handle and exposes its settings as chained Java
 * calls. Each setter passes its argument and the stored handle to a static method of the native
 * bridge class, then returns this. Enum arguments cross as their swigValue integer codes, and
 * wrapper arguments cross as the raw handles read through their own getCPtr. The native object is
 * released by delete, called directly or from finalize, and only when this wrapper owns it. After
 * that swigCPtr is 0, and every later setter passes 0 to native code.
 */
package com.obsatro.welnenix.navigation;

import com.obsatro.welnenix.common.Polyline;
import com.obsatro.welnenix.navcl.api.StringList;

/**
 * CostModelBuilder class for creating a CostModel object.<br>
 * 
 */
public class CostModelBuilder {
  /**
   * Address of the native builder; it is 0 once delete has run or when the wrapper was built from
   * a 0 handle. Being transient, it is skipped by Java serialization.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper is responsible for freeing the native object. It is public, so code
   * outside the class can hand ownership on by changing it.
   */
  public transient boolean swigCMemOwn;
  
  /**
   * Stores the given handle as is; cMemoryOwn alone decides whether delete on this wrapper frees
   * the native object.
   */
  public CostModelBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Null-tolerant accessor used when a wrapper is passed to native code: a null builder becomes
   * handle 0.
   */
  public static long getCPtr(CostModelBuilder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public CostModelBuilder addAvoid(AvoidCategory which) {
    // Passing this alongside the handle keeps the wrapper reachable during the native call, so
    // finalize cannot free the object while the call runs. which.swigValue() throws
    // NullPointerException on a null category before any native call is made.
    TomTomWelneNixNavigationJNI.CostModelBuilder_addAvoid(swigCPtr, this, which.swigValue());
return this;
  }
  
  public CostModelBuilder addForbid(AvoidCategory which) {
    TomTomWelneNixNavigationJNI.CostModelBuilder_addForbid(swigCPtr, this, which.swigValue());
return this;
  }
  
  public CostModelBuilder avoidPartOfRoute(Route previousRoute, long from, long to) {
    // from and to are passed unchanged as longs; a null previousRoute is sent as handle 0 together
    // with a null reference.
    TomTomWelneNixNavigationJNI.CostModelBuilder_avoidPartOfRoute(swigCPtr, this, Route.getCPtr(previousRoute), previousRoute, from, to);
return this;
  }
  
  /**
  * Specifies traffic incidents that should be avoided.<br>
  *
  * @param incidentUUIDs The list of incident UUIDs to avoid.
   */
  public CostModelBuilder avoidTrafficIncidents(StringList incidentUUIDs) {
    // The list's handle is read through StringList.getCPtr, which gives 0 for a null list.
    TomTomWelneNixNavigationJNI.CostModelBuilder_avoidTrafficIncidents(swigCPtr, this, StringList.getCPtr(incidentUUIDs), incidentUUIDs);
return this;
  }
  
  /**
   * Synchronized so that two callers, for example the finalizer and an explicit caller, cannot
   * both see swigCMemOwn as true. Clearing the flag before the native delete and zeroing swigCPtr
   * afterwards turns a second call into a no-op. A wrapper that does not own its object only
   * forgets its handle.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn=false;
        TomTomWelneNixNavigationJNI.delete_CostModelBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Safety net for wrappers that are never deleted explicitly; it relies on delete being safe to
   * call repeatedly.
   */
  public void finalize() {
    delete();
  }
  
  public CostModelBuilder setAvoids(AvoidCategoryList which) {
    TomTomWelneNixNavigationJNI.CostModelBuilder_setAvoids(swigCPtr, this, AvoidCategoryList.getCPtr(which), which);
return this;
  }
  
  public CostModelBuilder setComputationPolicy(ComputationPolicy how) {
    TomTomWelneNixNavigationJNI.CostModelBuilder_setComputationPolicy(swigCPtr, this, how.swigValue());
return this;
  }
  
  /**
  * Specifies whether to consider the IQR or not.<br>
   */
  public CostModelBuilder setConsiderIqr(boolean value) {
    TomTomWelneNixNavigationJNI.CostModelBuilder_setConsiderIqr(swigCPtr, this, value);
return this;
  }
  
  public CostModelBuilder setConsiderRoadsOfPreviousLegs(boolean value) {
    TomTomWelneNixNavigationJNI.CostModelBuilder_setConsiderRoadsOfPreviousLegs(swigCPtr, this, value);
return this;
  }
  
  public CostModelBuilder setConsiderTraffic(boolean value) {
    TomTomWelneNixNavigationJNI.CostModelBuilder_setConsiderTraffic(swigCPtr, this, value);
return this;
  }
  
  /**
  * Specifies when the user is expected to depart.<br>
   */
  public CostModelBuilder setDepartureTime(long when) {
    TomTomWelneNixNavigationJNI.CostModelBuilder_setDepartureTime(swigCPtr, this, when);
return this;
  }
  
  public CostModelBuilder setForbids(AvoidCategoryList which) {
    TomTomWelneNixNavigationJNI.CostModelBuilder_setForbids(swigCPtr, this, AvoidCategoryList.getCPtr(which), which);
return this;
  }
  
  public CostModelBuilder setNumberOfAlternatives(int amount) {
    // amount is forwarded as is; no range check happens in Java.
    TomTomWelneNixNavigationJNI.CostModelBuilder_setNumberOfAlternatives(swigCPtr, this, amount);
return this;
  }
  
  public CostModelBuilder setPlanningType(PlanningType how) {
    TomTomWelneNixNavigationJNI.CostModelBuilder_setPlanningType(swigCPtr, this, how.swigValue());
return this;
  }
  
  /**
  * Sets the polyline (GPS trace) of this CostModel.<br>
   */
  public CostModelBuilder setPolyline(Polyline GPStrace) {
    TomTomWelneNixNavigationJNI.CostModelBuilder_setPolyline(swigCPtr, this, Polyline.getCPtr(GPStrace), GPStrace);
return this;
  }
  
  /**
  * Specifies a preferred path for the route, given by a polyline.<br>
   */
  public CostModelBuilder setPreferredPath(Polyline path) {
    TomTomWelneNixNavigationJNI.CostModelBuilder_setPreferredPath(swigCPtr, this, Polyline.getCPtr(path), path);
return this;
  }
  
  /**
  * Sets a reference for the route planning request.<br>
   */
  public CostModelBuilder setRouteReference(String routeReference) {
    TomTomWelneNixNavigationJNI.CostModelBuilder_setRouteReference(swigCPtr, this, routeReference);
return this;
  }
  
  /**
  * Specifies the hilliness and road class preferences used when calculating a thrilling route.<br>
   */
  public CostModelBuilder setThrillingParameters(HillinessPreference hilliness, RoadClassPreference roadClass) {
    // Both preferences are converted to their integer codes, so a null for either one throws
    // before the native call.
    TomTomWelneNixNavigationJNI.CostModelBuilder_setThrillingParameters(swigCPtr, this, hilliness.swigValue(), roadClass.swigValue());
return this;
  }
  
  /**
  * Specifies the UUID of a previously obtained Track to be used for traffic.<br>
   */
  public CostModelBuilder setTrackUuid(String trackUUID) {
    TomTomWelneNixNavigationJNI.CostModelBuilder_setTrackUuid(swigCPtr, this, trackUUID);
return this;
  }
  
  public CostModelBuilder setVehicleLegacyHandle(long handle) {
    TomTomWelneNixNavigationJNI.CostModelBuilder_setVehicleLegacyHandle(swigCPtr, this, handle);
return this;
  }
  
  public CostModelBuilder setVehicleType(VehicleType type) {
    TomTomWelneNixNavigationJNI.CostModelBuilder_setVehicleType(swigCPtr, this, type.swigValue());
return this;
  }
  /**
   * Creates a fresh native builder and takes ownership of it, so delete or finalize will free it.
   */
  public CostModelBuilder() {
    this(TomTomWelneNixNavigationJNI.new_CostModelBuilder__SWIG_0(), true);
  }
  
  /**
   * Builds a new native builder from rhs's handle, which is 0 if rhs is null, and owns the result.
   */
  public CostModelBuilder(CostModelBuilder rhs) {
    this(TomTomWelneNixNavigationJNI.new_CostModelBuilder__SWIG_1(CostModelBuilder.getCPtr(rhs), rhs), true);
  }
}
