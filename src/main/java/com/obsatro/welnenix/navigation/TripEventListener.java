/*
 * Java handle for a native trip event listener that the native side can call back into: the
 * no-argument constructor connects the native object to this instance, and subclasses such as
 * TripApi's adapter override the event methods to receive those calls.
 */
package com.obsatro.welnenix.navigation;

public class TripEventListener {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public TripEventListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(TripEventListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public TripEventListener() {
    this(TomTomWelneNixNavigationJNI.new_TripEventListener(), true);
    // Connecting right after creation links the native listener to this Java object, so native
    // events dispatch to the Java methods.
    TomTomWelneNixNavigationJNI.TripEventListener_director_connect(this, swigCPtr, true, true);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavigationJNI.delete_TripEventListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The base implementations forward the event to the native listener's own method.
   */
  public void onRoute(Trip trip, Route route) {
    TomTomWelneNixNavigationJNI.TripEventListener_onRoute(swigCPtr, this, Trip.getCPtr(trip), trip, Route.getCPtr(route), route);
  }

  public void onRouteDeleted(String routeId) {
    TomTomWelneNixNavigationJNI.TripEventListener_onRouteDeleted(swigCPtr, this, routeId);
  }

  public void onRoutePlanDeleted(String routePlanId) {
    TomTomWelneNixNavigationJNI.TripEventListener_onRoutePlanDeleted(swigCPtr, this, routePlanId);
  }

  public void onRouteStatusChanged(Trip trip, Route route) {
    TomTomWelneNixNavigationJNI.TripEventListener_onRouteStatusChanged(swigCPtr, this, Trip.getCPtr(trip), trip, Route.getCPtr(route), route);
  }

  public void onTripDeleted(String tripId) {
    TomTomWelneNixNavigationJNI.TripEventListener_onTripDeleted(swigCPtr, this, tripId);
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Clears ownership first, so the following delete() only zeroes the pointer and never frees the
   * native object.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Afterwards Java no longer frees the native object and the native side is told to take over
   * ownership; swigTakeOwnership reverses both.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixNavigationJNI.TripEventListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixNavigationJNI.TripEventListener_change_ownership(this, swigCPtr, true);
  }

}
