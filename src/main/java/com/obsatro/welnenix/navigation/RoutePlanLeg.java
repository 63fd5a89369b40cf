package com.obsatro.welnenix.navigation;

/**
 * Stores the start and end places and the cost model of a particular leg of an itinerary
 */
public class RoutePlanLeg {
  /**
   * True when delete() must free the native leg. It is false for legs returned by
   * RoutePlanLegList.get.
   */
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public RoutePlanLeg(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RoutePlanLeg obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
      delete();
    }

  /**
   * Ownership is cleared before the native delete and the pointer is zeroed, so a later delete()
   * or finalize() never frees the leg twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavigationJNI.delete_RoutePlanLeg(swigCPtr);
      }

      swigCPtr = 0;
    }
  }

  /**
   * Copy constructor
   */
  public RoutePlanLeg(RoutePlanLeg other) {
    // Creates a new native leg from other, and this wrapper owns it.
    this(TomTomWelneNixNavigationJNI.new_RoutePlanLeg__SWIG_0(RoutePlanLeg.getCPtr(other), other), true);
  }

  /**
   * Returns the starting place
   */
  public ItineraryPlace getStartPlace() {
    // The returned place does not own its native object, so deleting it frees nothing.
    return new ItineraryPlace(TomTomWelneNixNavigationJNI.RoutePlanLeg_getStartPlace(swigCPtr, this), false);
  }

  /**
   * Returns the destination
   */
  public ItineraryPlace getEndPlace() {
    return new ItineraryPlace(TomTomWelneNixNavigationJNI.RoutePlanLeg_getEndPlace(swigCPtr, this), false);
  }

  /**
   * Returns the cost model
   */
  public CostModel getCostModel() {
    return new CostModel(TomTomWelneNixNavigationJNI.RoutePlanLeg_getCostModel(swigCPtr, this), false);
  }

  /**
   * Returns a string representation of the route plan leg
   */
  public String toString() {
    return TomTomWelneNixNavigationJNI.RoutePlanLeg_toString(swigCPtr, this);
  }

}
