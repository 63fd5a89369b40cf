/*
 * Wraps a native query-parameter object for finding map regions along a trip. It keeps the native
 * address in swigCPtr and, in swigCMemOwn, whether this wrapper must free it. Setters forward to
 * the native object and return this, so calls chain, as in new
 * MapRegionsAlongTripQueryParameters().setTrip(trip).setRouteMargin(m). Equality, hashing and text
 * all come from native code.
 */
package com.obsatro.welnenix.navcl.api.mapdata;

import com.obsatro.welnenix.navigation.Trip;

public class MapRegionsAlongTripQueryParameters {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public MapRegionsAlongTripQueryParameters(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MapRegionsAlongTripQueryParameters obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Can be called more than once: the native object is freed only when owned, then the pointer is
   * zeroed so later calls and finalize do nothing. It is synchronized so finalize and an explicit
   * call cannot both free it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiMapDataJNI.delete_MapRegionsAlongTripQueryParameters(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public boolean equals(Object obj) {
    boolean equal = false;
    // A null or foreign argument fails instanceof, so false is returned without a native call.
    if (obj instanceof MapRegionsAlongTripQueryParameters)
      equal = _equals((MapRegionsAlongTripQueryParameters)obj);
    return equal;
  }

  public MapRegionsAlongTripQueryParameters() {
    this(TomTomWelneNixNavCLApiMapDataJNI.new_MapRegionsAlongTripQueryParameters__SWIG_0(), true);
  }

  public MapRegionsAlongTripQueryParameters setTrip(Trip trip) {
      TomTomWelneNixNavCLApiMapDataJNI.MapRegionsAlongTripQueryParameters_setTrip(swigCPtr, this, Trip.getCPtr(trip), trip);
      return this;
    }

  public MapRegionsAlongTripQueryParameters setRouteMargin(int margin) {
      TomTomWelneNixNavCLApiMapDataJNI.MapRegionsAlongTripQueryParameters_setRouteMargin(swigCPtr, this, margin);
      return this;
    }

  public MapRegionsAlongTripQueryParameters(MapRegionsAlongTripQueryParameters other) {
    this(TomTomWelneNixNavCLApiMapDataJNI.new_MapRegionsAlongTripQueryParameters__SWIG_1(getCPtr(other), other), true);
  }

  public int hashCode() {
    return TomTomWelneNixNavCLApiMapDataJNI.MapRegionsAlongTripQueryParameters_hashCode(swigCPtr, this);
  }

  private boolean _equals(MapRegionsAlongTripQueryParameters other) {
    return TomTomWelneNixNavCLApiMapDataJNI.MapRegionsAlongTripQueryParameters__equals(swigCPtr, this, getCPtr(other), other);
  }

  public String toString() {
    return TomTomWelneNixNavCLApiMapDataJNI.MapRegionsAlongTripQueryParameters_toString(swigCPtr, this);
  }

}
