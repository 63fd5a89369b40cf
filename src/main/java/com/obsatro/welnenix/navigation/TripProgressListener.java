/*
 * Java side of a native callback for trip progress, with a progress event carrying the affected
 * routes and an arrival event carrying the arrival route. Each call forwards the pointers of its
 * arguments to native code. Its lifecycle matches the other listener classes: the no-argument
 * constructor creates the native object and connects this instance to it, and ownership can be
 * released or taken back.
 */
package com.obsatro.welnenix.navigation;

public class TripProgressListener {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public TripProgressListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(TripProgressListener obj) {
    // Returns 0 for null, which is also what the methods below send for a null Trip or route
    // argument.
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Cleared before the native free, so a later delete or finalize skips it.
        swigCMemOwn = false;
        TomTomWelneNixNavigationJNI.delete_TripProgressListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void onTripProgress(Trip trip, RouteList affectedRoutes) {
    TomTomWelneNixNavigationJNI.TripProgressListener_onTripProgress(swigCPtr, this, Trip.getCPtr(trip), trip, RouteList.getCPtr(affectedRoutes), affectedRoutes);
  }
  
  public void onTripArrival(Trip trip, Route arrivalRoute) {
    TomTomWelneNixNavigationJNI.TripProgressListener_onTripArrival(swigCPtr, this, Trip.getCPtr(trip), trip, Route.getCPtr(arrivalRoute), arrivalRoute);
  }
  
  public void swigDirectorDisconnect() {
    // With ownership gone, delete only zeroes the pointer and leaves the native object in place.
    swigCMemOwn = false;
    delete();
  }
  
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixNavigationJNI.TripProgressListener_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixNavigationJNI.TripProgressListener_change_ownership(this, swigCPtr, true);
  }
  
  public TripProgressListener() {
    this(TomTomWelneNixNavigationJNI.new_TripProgressListener(), true);
    // Connect comes second because it relies on the pointer stored by the this() call above.
    TomTomWelneNixNavigationJNI.TripProgressListener_director_connect(this, swigCPtr, true, true);
  }
  
}
