/*
 * Fluent Java handle over a native trip builder that TripApi.createTrip consumes: each setter
 * forwards to the native builder and returns this, so calls chain, as in new
 * TripBuilder().setDeparture(a).addWaypoint(b).setDestination(c).
 */
package com.obsatro.welnenix.navigation;

import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.common.Place;

public class TripBuilder {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public TripBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(TripBuilder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Copies the native builder behind builder into a new one owned by this object.
   */
  public TripBuilder(TripBuilder builder) {
    this(TomTomWelneNixNavigationJNI.new_TripBuilder__SWIG_1(TripBuilder.getCPtr(builder), builder), true);
  }

  public TripBuilder addCostModel(CostModelBuilder builder) {
    TomTomWelneNixNavigationJNI.TripBuilder_addCostModel(swigCPtr, this, CostModelBuilder.getCPtr(builder), builder);
    return this;
  }

  /**
   * Key and value strings are passed unchanged to the native builder.
   */
  public TripBuilder addMetaData(String key, String value) {
    TomTomWelneNixNavigationJNI.TripBuilder_addMetaData(swigCPtr, this, key, value);
    return this;
  }

  /**
   * The Place and Coordinates overloads of addWaypoint, setDeparture and setDestination each reach
   * a separate native entry point.
   */
  public TripBuilder addWaypoint(Place place) {
    TomTomWelneNixNavigationJNI.TripBuilder_addWaypoint__SWIG_0(swigCPtr, this, Place.getCPtr(place), place);
    return this;
  }

  /**
   * Frees the native builder once, and only if owned, then zeroes the pointer; finalize() calls it
   * too.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavigationJNI.delete_TripBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public TripBuilder setDeparture(Place place) {
    TomTomWelneNixNavigationJNI.TripBuilder_setDeparture__SWIG_0(swigCPtr, this, Place.getCPtr(place), place);
    return this;
  }

  public TripBuilder setDestination(Place place) {
    TomTomWelneNixNavigationJNI.TripBuilder_setDestination__SWIG_0(swigCPtr, this, Place.getCPtr(place), place);
    return this;
  }

  public TripBuilder addWaypoint(Coordinates coordinates) {
    TomTomWelneNixNavigationJNI.TripBuilder_addWaypoint__SWIG_1(swigCPtr, this, Coordinates.getCPtr(coordinates), coordinates);
    return this;
  }

  public TripBuilder setDeparture(Coordinates coordinates) {
    TomTomWelneNixNavigationJNI.TripBuilder_setDeparture__SWIG_1(swigCPtr, this, Coordinates.getCPtr(coordinates), coordinates);
    return this;
  }

  public TripBuilder setDestination(Coordinates coordinates) {
    TomTomWelneNixNavigationJNI.TripBuilder_setDestination__SWIG_1(swigCPtr, this, Coordinates.getCPtr(coordinates), coordinates);
    return this;
  }

  /**
   * Creates a new native builder and owns it.
   */
  public TripBuilder() {
    this(TomTomWelneNixNavigationJNI.new_TripBuilder__SWIG_0(), true);
  }

}
