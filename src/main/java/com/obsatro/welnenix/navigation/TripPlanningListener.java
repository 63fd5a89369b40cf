/*
 * Java side of a native callback for trip planning events, with a start and a finish notification.
 * The no-argument constructor creates the native object and then connects this Java instance to
 * it. The calling methods turn each enum into its int value before forwarding it. Ownership of the
 * native object can be handed over or taken back at runtime.
 */
package com.obsatro.welnenix.navigation;

public class TripPlanningListener {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public TripPlanningListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(TripPlanningListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is dropped before the native delete, so repeated calls skip the free once the
        // pointer is zero.
        swigCMemOwn = false;
        TomTomWelneNixNavigationJNI.delete_TripPlanningListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void onTripPlanningStarted(Trip trip, PlanningReason reason) {
    // A null reason throws NullPointerException here, before any native call is made.
    TomTomWelneNixNavigationJNI.TripPlanningListener_onTripPlanningStarted(swigCPtr, this, Trip.getCPtr(trip), trip, reason.swigValue());
  }
  
  public void onTripPlanningFinished(Trip trip, PlanningReason reason, TripPlanningResultCode result) {
    TomTomWelneNixNavigationJNI.TripPlanningListener_onTripPlanningFinished(swigCPtr, this, Trip.getCPtr(trip), trip, reason.swigValue(), result.swigValue());
  }
  
  public void swigDirectorDisconnect() {
    // Clears ownership first, so the following delete zeroes the pointer without freeing the
    // native object.
    swigCMemOwn = false;
    delete();
  }
  
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixNavigationJNI.TripPlanningListener_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixNavigationJNI.TripPlanningListener_change_ownership(this, swigCPtr, true);
  }
  
  public TripPlanningListener() {
    this(TomTomWelneNixNavigationJNI.new_TripPlanningListener(), true);
    // Connects only after the native object exists, because the connect call needs the pointer
    // that this() has just stored.
    TomTomWelneNixNavigationJNI.TripPlanningListener_director_connect(this, swigCPtr, true, true);
  }
  
}
