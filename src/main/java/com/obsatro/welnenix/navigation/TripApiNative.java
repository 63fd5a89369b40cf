/*
 * Java handle over a native trip API object: it stores the native pointer and whether Java owns
 * that memory, and each method passes the pointer, this object and the native pointers of its
 * arguments to a static JNI bridge method. Methods that return Trip or TripList wrap the returned
 * pointer in a new object marked as owner, so that wrapper later frees it. delete(), which
 * finalize() also calls, releases the native object at most once.
 */
package com.obsatro.welnenix.navigation;

import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.navcl.api.NavClientContextNative;

public class TripApiNative {
  /**
   * True when this Java object is responsible for freeing the native object; delete() clears it
   * before freeing.
   */
  public transient boolean swigCMemOwn;
  /**
   * Address of the native object; 0 means there is none, either from the start or after delete().
   */
  private transient long swigCPtr;

  /**
   * Wraps an existing pointer; with cMemoryOwn false the native object is never freed from Java.
   */
  public TripApiNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public TripApiNative(NavClientContextNative context) {
    this(TomTomWelneNixNavigationJNI.new_TripApiNative__SWIG_0(NavClientContextNative.getCPtr(context), context), true);
  }

  /**
   * A null wrapper maps to pointer 0, so the bridge receives 0 for a null argument.
   */
  public static long getCPtr(TripApiNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Creates a new native object from the one behind api and owns it; the two Java objects then
   * free their native objects independently.
   */
  public TripApiNative(TripApiNative api) {
    this(TomTomWelneNixNavigationJNI.new_TripApiNative__SWIG_1(TripApiNative.getCPtr(api), api), true);
  }

  public void activateRoute(Route route) {
    TomTomWelneNixNavigationJNI.TripApiNative_activateRoute(swigCPtr, this, Route.getCPtr(route), route);
  }

  public void addTripEventListener(TripEventListener listener) {
    TomTomWelneNixNavigationJNI.TripApiNative_addTripEventListener(swigCPtr, this, TripEventListener.getCPtr(listener), listener);
  }

  public void addTripPlanningListener(TripPlanningListener listener) {
    TomTomWelneNixNavigationJNI.TripApiNative_addTripPlanningListener(swigCPtr, this, TripPlanningListener.getCPtr(listener), listener);
  }

  public void addTripProgressListener(TripProgressListener listener) {
    TomTomWelneNixNavigationJNI.TripApiNative_addTripProgressListener(swigCPtr, this, TripProgressListener.getCPtr(listener), listener);
  }

  /**
   * The Trip comes back owned: that wrapper frees its native object when deleted or finalized.
   */
  public Trip norteFenBlock(long routeId) {
    return new Trip(TomTomWelneNixNavigationJNI.TripApiNative_norteFenBlock(swigCPtr, this, routeId), true);
  }

  /**
   * Unlike delete(), this only calls the native close; the pointer and ownership flag stay as they
   * are.
   */
  public void close() {
    TomTomWelneNixNavigationJNI.TripApiNative_close(swigCPtr, this);
  }

  public Trip createTrip(TripBuilder builder) {
    return new Trip(TomTomWelneNixNavigationJNI.TripApiNative_createTrip(swigCPtr, this, TripBuilder.getCPtr(builder), builder), true);
  }

  public void deactivateRoute(Route route) {
    TomTomWelneNixNavigationJNI.TripApiNative_deactivateRoute(swigCPtr, this, Route.getCPtr(route), route);
  }

  /**
   * Synchronized so that an explicit delete() and finalize() cannot both free the same pointer.
   * Example: for an owned wrapper at address p, the first call frees p and sets the pointer to 0,
   * and a second call sees 0 and does nothing. A wrapper that does not own its object only has its
   * pointer zeroed.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavigationJNI.delete_TripApiNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void deleteRoute(Route route) {
    TomTomWelneNixNavigationJNI.TripApiNative_deleteRoute(swigCPtr, this, Route.getCPtr(route), route);
  }

  public void deleteRoutePlan(RoutePlan routePlan) {
    TomTomWelneNixNavigationJNI.TripApiNative_deleteRoutePlan(swigCPtr, this, RoutePlan.getCPtr(routePlan), routePlan);
  }

  public void deleteTrip(Trip trip) {
    TomTomWelneNixNavigationJNI.TripApiNative_deleteTrip(swigCPtr, this, Trip.getCPtr(trip), trip);
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Passes the callback's native pointer together with the callback object; TripApi keeps that
   * object referenced until the result arrives.
   */
  public void getLongDistanceEvRoute(Coordinates departure, Coordinates destination, String params, LongDistanceEvRouteCallbackNative callback) {
    TomTomWelneNixNavigationJNI.TripApiNative_getLongDistanceEvRoute(swigCPtr, this, Coordinates.getCPtr(departure), departure, Coordinates.getCPtr(destination), destination, params, LongDistanceEvRouteCallbackNative.getCPtr(callback), callback);
  }

  public void getTollAmounts(Route route, TollAmountsCallbackNative callback) {
    TomTomWelneNixNavigationJNI.TripApiNative_getTollAmounts(swigCPtr, this, Route.getCPtr(route), route, TollAmountsCallbackNative.getCPtr(callback), callback);
  }

  /**
   * Each call returns a new owned TripList wrapper.
   */
  public TripList getTrips() {
    return new TripList(TomTomWelneNixNavigationJNI.TripApiNative_getTrips(swigCPtr, this), true);
  }

  public void removeTripEventListener(TripEventListener listener) {
    TomTomWelneNixNavigationJNI.TripApiNative_removeTripEventListener(swigCPtr, this, TripEventListener.getCPtr(listener), listener);
  }

  public void removeTripPlanningListener(TripPlanningListener listener) {
    TomTomWelneNixNavigationJNI.TripApiNative_removeTripPlanningListener(swigCPtr, this, TripPlanningListener.getCPtr(listener), listener);
  }

  public void removeTripProgressListener(TripProgressListener listener) {
    TomTomWelneNixNavigationJNI.TripApiNative_removeTripProgressListener(swigCPtr, this, TripProgressListener.getCPtr(listener), listener);
  }

  public void startRouteDemo(Route route) {
    TomTomWelneNixNavigationJNI.TripApiNative_startRouteDemo(swigCPtr, this, Route.getCPtr(route), route);
  }

  public void stopRouteDemo() {
    TomTomWelneNixNavigationJNI.TripApiNative_stopRouteDemo(swigCPtr, this);
  }

  public Trip updateTrip(UpdateTripBuilder builder) {
    return new Trip(TomTomWelneNixNavigationJNI.TripApiNative_updateTrip(swigCPtr, this, UpdateTripBuilder.getCPtr(builder), builder), true);
  }

}
