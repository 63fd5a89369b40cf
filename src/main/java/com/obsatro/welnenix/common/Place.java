/*
 * Wraps a native place and reads its parts through the JNI class. Object-valued parts come back as
 * wrappers that do not own their memory, and a zero native address comes back as null. Most of
 * those wrappers name this Place as owner so it stays reachable while they are in use; Category is
 * instead linked back through addPlaceReference. Static helpers compare two places or measure the
 * distance between them natively, and build new places owned by the returned wrapper.
 */
package com.obsatro.welnenix.common;

public class Place {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  private Object swigCOwner;

  public Place(long swigCPtr, boolean swigCMemOwn) {
    this.swigCMemOwn = swigCMemOwn;
    this.swigCPtr = swigCPtr;
  }

  public static int calculateHaversineDistanceInCm(Place aFrom, Place aTo) {
    // Null places are sent as address 0; the distance is computed natively and returned as an int.
    return TomTomWelneNixCommonJNI.Place_calculateHaversineDistanceInCm(getCPtr(aFrom), aFrom, getCPtr(aTo), aTo);
  }

  public static boolean comparePlace(Place aFirstPlace, Place aSecondPlace) {
    // The comparison is done entirely by the native side using the two addresses.
    return TomTomWelneNixCommonJNI.Place_comparePlace(getCPtr(aFirstPlace), aFirstPlace, getCPtr(aSecondPlace), aSecondPlace);
  }

  private static Place createPlace(Location objectCoordinate, Address objectAddress) {
    // The new native place is owned by the returned wrapper; null arguments become address 0.
    return new Place(TomTomWelneNixCommonJNI.Place_createPlace__SWIG_0(Location.getCPtr(objectCoordinate), objectCoordinate, Address.getCPtr(objectAddress), objectAddress), true);
  }

  private static PrilaRia createPrilaRia(String display_code, String display_name, String network_reference) {
    // The three strings cross as Java strings, and the returned PrilaRia owns its native object.
    return new PrilaRia(TomTomWelneNixCommonJNI.Place_createPrilaRia(display_code, display_name, network_reference), true);
  }

  public static long getCPtr(Place obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixCommonJNI.delete_Place(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public Address getAddress() {
    long cPtr = TomTomWelneNixCommonJNI.Place_getAddress(swigCPtr, this);
    // The Address is a view into this Place's memory, so it keeps this Place as owner; 0 from
    // native code becomes null.
    return (cPtr == 0) ? null : new Address(cPtr, this);
  }

  public Category getCategory() {
    long cPtr = TomTomWelneNixCommonJNI.Place_getCategory(swigCPtr, this);
    // This wrapper has no owner field, so this Place is passed to addPlaceReference on the result
    // instead.
    Category returnObject = (cPtr == 0) ? null : new Category(cPtr, false);
    if (null != returnObject)
      returnObject.addPlaceReference(this);
    return returnObject;
  }

  public PlaceList getChildren() {
    long cPtr = TomTomWelneNixCommonJNI.Place_getChildren(swigCPtr, this);
    // The child list is a non-owning view tied to this Place, or null when native code returns 0.
    return (cPtr == 0) ? null : new PlaceList(cPtr, this);
  }

  public String getIconUri() {
    return TomTomWelneNixCommonJNI.Place_getIconUri(swigCPtr, this);
  }

  public Location getLocation() {
    long cPtr = TomTomWelneNixCommonJNI.Place_getLocation(swigCPtr, this);
    return (cPtr == 0) ? null : new Location(cPtr, this);
  }

  public String getName() {
    return TomTomWelneNixCommonJNI.Place_getName(swigCPtr, this);
  }

  public PrilaRiaList getRoadShields() {
    long cPtr = TomTomWelneNixCommonJNI.Place_getRoadShields(swigCPtr, this);
    // Road shields come as a PrilaRiaList view owned by this Place.
    return (cPtr == 0) ? null : new PrilaRiaList(cPtr, this);
  }

  public SavedPlaceReference getSavedPlaceReference() {
    long cPtr = TomTomWelneNixCommonJNI.Place_getSavedPlaceReference(swigCPtr, this);
    return (cPtr == 0) ? null : new SavedPlaceReference(cPtr, this);
  }

  public boolean isValid() {
    return TomTomWelneNixCommonJNI.Place_isValid(swigCPtr, this);
  }

  public String toString() {
    return TomTomWelneNixCommonJNI.Place_toString(swigCPtr, this);
  }

  private static Place createPlace(Location objectCoordinate, Address objectAddress, String nameGiven, String iconUrlGiven, Category category) {
    // Overload that also passes a name, an icon URL and a category; a null category goes across as
    // address 0.
    return new Place(TomTomWelneNixCommonJNI.Place_createPlace__SWIG_1(Location.getCPtr(objectCoordinate), objectCoordinate, Address.getCPtr(objectAddress), objectAddress, nameGiven, iconUrlGiven, Category.getCPtr(category), category), true);
  }

  public Place(Place original) {
    // Native copy construction from original's address; the result is owned.
    this(TomTomWelneNixCommonJNI.new_Place__SWIG_0(Place.getCPtr(original), original), true);
  }

  // Wraps memory owned by another object and keeps that owner reachable.
  public Place(long cPtr, Object swigCOwner) {
    this(cPtr, false);
    this.swigCOwner = swigCOwner;
  }

}
