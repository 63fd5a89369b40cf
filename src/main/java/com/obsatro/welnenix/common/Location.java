/*
 * Wraps a native location made of one coordinate and a list of navigable coordinates. The getters
 * ask the JNI class for those parts and wrap each result in a new owning Java object. Equality is
 * decided natively, while hashCode is computed in Java from the same parts. delete frees the
 * native object only when this wrapper owns it.
 */
package com.obsatro.welnenix.common;

public class Location {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  private Object swigCOwner;

  public Location(long swigCPtr, boolean swigCMemOwn) {
    this.swigCMemOwn = swigCMemOwn;
    this.swigCPtr = swigCPtr;
  }

  private boolean _equals(Location o) {
    return TomTomWelneNixCommonJNI.Location__equals(swigCPtr, this, Location.getCPtr(o), o);
  }

  private static Location createLocation(Coordinates coordinate, CoordinatesList navigableCoordinates) {
    // Both addresses go across, 0 for a null argument, and the returned Location owns the new
    // native object.
    return new Location(TomTomWelneNixCommonJNI.Location_createLocation(Coordinates.getCPtr(coordinate), coordinate, CoordinatesList.getCPtr(navigableCoordinates), navigableCoordinates), true);
  }

  public static long getCPtr(Location obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixCommonJNI.delete_Location(swigCPtr);
      }
      // Cleared in every case so delete runs its body at most once.
      swigCPtr = 0;
    }
  }

  public boolean equals(Object compareObject)
  {
    boolean isEqual = false;
    // Anything that is not a Location, including null, is unequal without a native call.
    if (compareObject instanceof Location)
    {
      isEqual = this._equals((Location) compareObject);
    }
    return isEqual;
  }

  public void finalize() {
    delete();
  }

  public Coordinates getCoordinate() {
    // Every call yields a separate owning wrapper, so repeated calls give distinct Java objects.
    return new Coordinates(TomTomWelneNixCommonJNI.Location_getCoordinate(swigCPtr, this), true);
  }

  public CoordinatesList getNavigableCoordinates() {
    return new CoordinatesList(TomTomWelneNixCommonJNI.Location_getNavigableCoordinates(swigCPtr, this), true);
  }

  public int hashCode() {
    final int prime = 31;
    int result = 17;
    // The coordinate hash goes in first, then each navigable coordinate in list order, so
    // reordering changes the hash: with coordinate hash h and list [a, b] the result is ((17*31 +
    // h)*31 + a)*31 + b.
    result = prime * result + getCoordinate().hashCode();
    CoordinatesList navigableCoordinates = getNavigableCoordinates();
    // size() is asked again on each pass, one native call per iteration.
    for (int i = 0; i < navigableCoordinates.size(); ++i)
    {
      result = prime * result + navigableCoordinates.get(i).hashCode();
    }
    return result;
  }

  public String toString() {
    return TomTomWelneNixCommonJNI.Location_toString(swigCPtr, this);
  }

  public Location(Location original) {
    this(TomTomWelneNixCommonJNI.new_Location__SWIG_0(Location.getCPtr(original), original), true);
  }

  // Wraps memory owned by another object and keeps that owner reachable.
  public Location(long cPtr, Object swigCOwner) {
    this(cPtr, false);
    this.swigCOwner = swigCOwner;
  }

}
