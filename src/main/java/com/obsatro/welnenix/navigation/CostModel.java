package com.obsatro.welnenix.navigation;

/** Used to specify the cost model / vehicle profile of a route. A cost model is a standard driver profile used to calculate a route. */
public class CostModel {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  /**
   * When cMemoryOwn is true, delete() frees the pointer, so only one wrapper may own it.
   */
  public CostModel(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public CostModel() {
    this(TomTomWelneNixNavigationJNI.new_CostModel__SWIG_0(), true);
  }

  public CostModel(CostModel other) {
    // The copy is a new native object owned by this wrapper.
    this(TomTomWelneNixNavigationJNI.new_CostModel__SWIG_1(CostModel.getCPtr(other), other), true);
  }

  public static long getCPtr(CostModel obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /* Gets the avoid part of route length in centimeters. */
  public long avoidPartOfRouteLengthInCm() {
    // The value is in centimeters, so 1 km reads as 100000. Use hasAvoidPartOfRoute() to see
    // whether it is set.
    return TomTomWelneNixNavigationJNI.CostModel_avoidPartOfRouteLengthInCm(swigCPtr, this);
  }
  
  /* Gets the avoid part of route offset in centimeters. */
  public long avoidPartOfRouteOffsetInCm() {
    // Also in centimeters; hasAvoidPartOfRoute() reports whether an avoid part of route is set.
    return TomTomWelneNixNavigationJNI.CostModel_avoidPartOfRouteOffsetInCm(swigCPtr, this);
  }

  /* Gets the avoid road block length in centimeters. */
  public long norteFenBlockLengthInCm() {
    // In centimeters; hasNorteFenBlock() reports whether a road block is set.
    return TomTomWelneNixNavigationJNI.CostModel_norteFenBlockLengthInCm(swigCPtr, this);
  }

  /* Gets the flag indicating whether IQR should be considered */
  public boolean considerIqr() {
    return TomTomWelneNixNavigationJNI.CostModel_considerIqr(swigCPtr, this);
  }
  
  /* Gets the flag indicating whether the roads of previous legs should be considered */
  public boolean considerRoadsOfPreviousLegs() {
    return TomTomWelneNixNavigationJNI.CostModel_considerRoadsOfPreviousLegs(swigCPtr, this);
  }
  
  /** Gets the flag indicating whether the route computation has to consider traffic */
  public boolean considerTraffic() {
    return TomTomWelneNixNavigationJNI.CostModel_considerTraffic(swigCPtr, this);
  }

  public synchronized void delete() {
    // Can be called more than once: the pointer is zeroed on the first call. A non-owning wrapper
    // only drops the pointer.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavigationJNI.delete_CostModel(swigCPtr);
      }

      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  /* The avoid preferences for the route calculation. */
  public AvoidCategoryList getAvoidPreferences() {
    // Each call returns a new, separately owned list wrapper.
    return new AvoidCategoryList(TomTomWelneNixNavigationJNI.CostModel_getAvoidPreferences(swigCPtr, this), true);
  }

  /** Define whether the computation will happen onboard, online or with a hybrid mode combining both */
  public ComputationPolicy getComputationPolicy() {
    // A native value with no matching constant throws IllegalArgumentException.
    return ComputationPolicy.swigToEnum(TomTomWelneNixNavigationJNI.CostModel_getComputationPolicy(swigCPtr, this));
  }

  /** Gets the departure time. */
  public long getDepartureTime() {
    // Use hasDepartureTime() to see whether this value is set.
    return TomTomWelneNixNavigationJNI.CostModel_getDepartureTime(swigCPtr, this);
  }

  /* The forbid preferences for the route calculation. */
  public AvoidCategoryList getForbidPreferences() {
    // Uses the same AvoidCategory values as the avoid preferences, in a separate owned list.
    return new AvoidCategoryList(TomTomWelneNixNavigationJNI.CostModel_getForbidPreferences(swigCPtr, this), true);
  }

  /** The hilliness preference for preferring specific type of hills. */
  public HillinessPreference getHillinessPreference() {
    return HillinessPreference.swigToEnum(TomTomWelneNixNavigationJNI.CostModel_getHillinessPreference(swigCPtr, this));
  }

  /* Gets the number of alternative routes. */
  public int getNumberOfAlternatives() {
    return TomTomWelneNixNavigationJNI.CostModel_getNumberOfAlternatives(swigCPtr, this);
  }

  /** Planning type for routing.*/
  public PlanningType getPlanningType() {
    return PlanningType.swigToEnum(TomTomWelneNixNavigationJNI.CostModel_getPlanningType(swigCPtr, this));
  }

  /** Reference route plan UUID for routing. */
  public String getReferenceRoutePlanUuid() {
    return TomTomWelneNixNavigationJNI.CostModel_getReferenceRoutePlanUuid(swigCPtr, this);
  }

  /** Reference route UUID for routing. */
  public String getReferenceRouteUuid() {
    return TomTomWelneNixNavigationJNI.CostModel_getReferenceRouteUuid(swigCPtr, this);
  }

  /** The road class preference for preferring types of roadclasses. */
  public RoadClassPreference getRoadClassPreference() {
    return RoadClassPreference.swigToEnum(TomTomWelneNixNavigationJNI.CostModel_getRoadClassPreference(swigCPtr, this));
  }
  
  /** Track uuid for routing. */
  public String getTrackUuid() {
    // Use hasTrackUuid() to see whether a track uuid is present.
    return TomTomWelneNixNavigationJNI.CostModel_getTrackUuid(swigCPtr, this);
  }
  
  /** Gets the legacy vehicle handle. */
  public long getVehicleLegacyHandle() {
    return TomTomWelneNixNavigationJNI.CostModel_getVehicleLegacyHandle(swigCPtr, this);
  }
  
  /** Gets the vehicle type. */
  public VehicleType getVehicleType() {
    // Use hasVehicleType() to see whether a type is set; an unmatched native value throws
    // IllegalArgumentException.
    return VehicleType.swigToEnum(TomTomWelneNixNavigationJNI.CostModel_getVehicleType(swigCPtr, this));
  }
  
  /** Returns whether avoid part of route is set or not. */
  public boolean hasAvoidPartOfRoute() {
    return TomTomWelneNixNavigationJNI.CostModel_hasAvoidPartOfRoute(swigCPtr, this);
  }
  
  /** Returns whether avoid road block is set or not. */
  public boolean hasNorteFenBlock() {
    return TomTomWelneNixNavigationJNI.CostModel_hasNorteFenBlock(swigCPtr, this);
  }

  /** Gets whether departure time is set. */
  public boolean hasDepartureTime() {
    return TomTomWelneNixNavigationJNI.CostModel_hasDepartureTime(swigCPtr, this);
  }
  
  /** Returns whether polyline is set or not */
  public boolean hasPolyline() {
    return TomTomWelneNixNavigationJNI.CostModel_hasPolyline(swigCPtr, this);
  }
  
  /** Returns whether preferred path is set or not */
  public boolean hasPreferredPath() {
    return TomTomWelneNixNavigationJNI.CostModel_hasPreferredPath(swigCPtr, this);
  }
  
  /** Returns whether track uuid is present */
  public boolean hasTrackUuid() {
    return TomTomWelneNixNavigationJNI.CostModel_hasTrackUuid(swigCPtr, this);
  }
  
  /** Returns whether vehicle type is set or not. */
  public boolean hasVehicleType() {
    return TomTomWelneNixNavigationJNI.CostModel_hasVehicleType(swigCPtr, this);
  }

  /** Converts a CostModel object to a string */
  public String toString() {
    return TomTomWelneNixNavigationJNI.CostModel_toString(swigCPtr, this);
  }
}
