package com.obsatro.welnenix.userprofile;

import com.obsatro.welnenix.common.Place;
import com.obsatro.welnenix.common.PlaceList;

/**
 * A trip holds information about a single trip.
 * 
 * A trip describes a trip from a departure Place to a destination Place.
 * A trip can also have waypoints that the user wants to be passed along the way.
 * 
 * @see SavedTrip
 */
public class Trip {
  private Object swigCOwner;
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public Trip(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public Trip(Place departure) {
    this(TomTomWelneNixUserProfileJNI.new_Trip__SWIG_0(Place.getCPtr(departure), departure), true);
  }
  
  public static long getCPtr(Trip obj) {
    return obj == null ? 0 : obj.swigCPtr;
  }
  
  public static boolean compareTrip(Trip tripA, Trip tripB) {
    return TomTomWelneNixUserProfileJNI.Trip_compareTrip(Trip.getCPtr(tripA), tripA, Trip.getCPtr(tripB), tripB);
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_Trip(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  /**
   * Returns the cost model to apply for this trip.
   * 
   */
  public CostModel getCostModel() {
    return new CostModel(TomTomWelneNixUserProfileJNI.Trip_getCostModel(swigCPtr, this), false);
  }
  
  /**
   * Returns the departure point of this trip.
   * @return null when there is no predefined starting point, the predefined starting point otherwise.
   * 
   */
  public Place getDeparture() {
    long cPtr = TomTomWelneNixUserProfileJNI.Trip_getDeparture(swigCPtr, this);
    return (cPtr == 0) ? null : new Place(cPtr, this);
  }
  
  /**
   * Returns the destination of this trip.
   * 
   */
  public Place getDestination() {
    long cPtr = TomTomWelneNixUserProfileJNI.Trip_getDestination(swigCPtr, this);
    return (cPtr == 0) ? null : new Place(cPtr, this);
  }
  
  /**
   * Returns the personal trip id of this trip.
   */
  public String getPersonalTripId() {
    return TomTomWelneNixUserProfileJNI.Trip_getPersonalTripId(swigCPtr, this);
  }
  
  /**
   * Returns the waypoints that will be passed on the trip.
   * 
   */
  public PlaceList getWaypoints() {
    long cPtr = TomTomWelneNixUserProfileJNI.Trip_getWaypoints(swigCPtr, this);
    return (cPtr == 0) ? null : new PlaceList(cPtr, this);
  }
  
  /**
   * Removes the departure point of this trip.
   * 
   */
  public void removeDeparture() {
    TomTomWelneNixUserProfileJNI.Trip_removeDeparture(swigCPtr, this);
  }
  
  /**
   * Sets the cost model to apply for this trip.
   * 
   */
  public void setCostModel(CostModel costModel) {
    TomTomWelneNixUserProfileJNI.Trip_setCostModel(swigCPtr, this, CostModel.getCPtr(costModel), costModel);
  }
  
  /**
   * Sets the departure point of this trip.
   * 
   */
  public void setDeparture(Place departure) {
    TomTomWelneNixUserProfileJNI.Trip_setDeparture(swigCPtr, this, Place.getCPtr(departure), departure);
  }
  
  /**
   * Sets the destination of this trip.
   * 
   */
  public void setDestination(Place destination) {
    TomTomWelneNixUserProfileJNI.Trip_setDestination(swigCPtr, this, Place.getCPtr(destination), destination);
  }
  
  /**
   * Sets the waypoints that will be passed on the trip.
   * 
   */
  public void setWaypoints(PlaceList wayPoints) {
    TomTomWelneNixUserProfileJNI.Trip_setWaypoints(swigCPtr, this, PlaceList.getCPtr(wayPoints), wayPoints);
  }
  
  @Override
  public String toString() {
    return TomTomWelneNixUserProfileJNI.Trip_toString(swigCPtr, this);
  }
  
  public Trip(Trip trip) {
    this(TomTomWelneNixUserProfileJNI.new_Trip__SWIG_1(getCPtr(trip), trip), true);
  }
  
  // Wraps a native trip owned by another object; the owner is kept alive by this reference.
  public Trip(long cPtr, Object owner) {
    this(cPtr, false);
    swigCOwner = owner;
  }
  
}
