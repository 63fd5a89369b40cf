package com.obsatro.welnenix.navigation;

import com.obsatro.welnenix.common.Place;

/**
 * Represents either a Departure, Destination or Waypoint (also named "Place") of an Itinerary,
 * with extra information about whether it has been visited yet or not.<br>
 * 
 */
public class ItineraryPlace {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public ItineraryPlace(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(ItineraryPlace obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn=false;
        TomTomWelneNixNavigationJNI.delete_ItineraryPlace(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }
  
  /**
   *  Place represented.
  *
   */
  public Place getPlace() {
    // A native 0 yields null. Otherwise the Place is built with ownership false, so its delete()
    // frees nothing.
    long cPtr = TomTomWelneNixNavigationJNI.ItineraryPlace_getPlace(swigCPtr, this);
    return (cPtr == 0) ? null : new Place(cPtr, false);
  
  
  }
  
  /**
   *  Has the Place been visited?.
  *
  *
   */
  public boolean isVisited() {
    return TomTomWelneNixNavigationJNI.ItineraryPlace_isVisited(swigCPtr, this);
  }
  
  public java.lang.String toString() {
    return TomTomWelneNixNavigationJNI.ItineraryPlace_toString(swigCPtr, this);
  }
  /**
   * The only public constructor copies another place. A null argument passes address 0.
   */
  public ItineraryPlace(ItineraryPlace other) {
    this(TomTomWelneNixNavigationJNI.new_ItineraryPlace__SWIG_0(ItineraryPlace.getCPtr(other), other), true);
  }
  
}
