/*
 * Holds a native query-parameter object for map regions along a trip and exposes it to Java with
 * chaining setters. The wrapper keeps the native pointer and a flag saying whether Java owns it.
 * delete, called directly or from finalize, frees the native object only while the flag is set,
 * then zeroes the pointer so a second call does nothing. Equality, hashing and text all come from
 * the native side, and the copy constructor produces a native copy that the new wrapper owns.
 */
package com.obsatro.welnenix.mapdata;

import com.obsatro.welnenix.navigation.Trip;

public class MapRegionsAlongTripQueryParameters {
  private transient long swigCPtr;

  public transient boolean swigCMemOwn;

  public MapRegionsAlongTripQueryParameters(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MapRegionsAlongTripQueryParameters obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Synchronized so an explicit call and the finalizer cannot both free one pointer; clearing the
   * flag before the native free keeps a repeated call from freeing it again.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapDataJNI.delete_MapRegionsAlongTripQueryParameters(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public MapRegionsAlongTripQueryParameters(MapRegionsAlongTripQueryParameters other) {
    this(TomTomWelneNixMapDataJNI.new_MapRegionsAlongTripQueryParameters__SWIG_1(MapRegionsAlongTripQueryParameters.getCPtr(other), other), true);
  }

  /**
   * A null or differently typed argument gives false; otherwise the two native objects are
   * compared by pointer on the native side.
   */
  public boolean equals(Object other) {
    if (other instanceof MapRegionsAlongTripQueryParameters) {
      MapRegionsAlongTripQueryParameters o = (MapRegionsAlongTripQueryParameters) other;
      return _equals(o);
    }
    return false;
  }

  private boolean _equals(MapRegionsAlongTripQueryParameters other) {
    return TomTomWelneNixMapDataJNI.MapRegionsAlongTripQueryParameters__equals(swigCPtr, this, MapRegionsAlongTripQueryParameters.getCPtr(other), other);
  }

  public int hashCode() {
    return TomTomWelneNixMapDataJNI.MapRegionsAlongTripQueryParameters_hashCode(swigCPtr, this);
  }

  public String toString() {
    return TomTomWelneNixMapDataJNI.MapRegionsAlongTripQueryParameters_toString(swigCPtr, this);
  }

  /**
   * Returns this so calls chain, e.g. new
   * MapRegionsAlongTripQueryParameters().setTrip(trip).setRouteMargin(margin).
   */
  public MapRegionsAlongTripQueryParameters setRouteMargin(int margin) {
    TomTomWelneNixMapDataJNI.MapRegionsAlongTripQueryParameters_setRouteMargin(swigCPtr, this, margin);
    return this;
  }

  public MapRegionsAlongTripQueryParameters setTrip(Trip trip) {
    TomTomWelneNixMapDataJNI.MapRegionsAlongTripQueryParameters_setTrip(swigCPtr, this, Trip.getCPtr(trip), trip);
    return this;
  }

  public MapRegionsAlongTripQueryParameters() {
    this(TomTomWelneNixMapDataJNI.new_MapRegionsAlongTripQueryParameters__SWIG_0(), true);
  }

}
