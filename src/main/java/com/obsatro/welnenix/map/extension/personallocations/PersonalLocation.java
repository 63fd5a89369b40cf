/*
 * Wraps a native personal-location object through a raw pointer. Each getter hands that pointer to
 * a static native method, and the type comes back as an int that is mapped through the enum. The
 * public constructor allocates a native object that this wrapper owns, while the pointer
 * constructor can wrap one owned elsewhere.
 */
package com.obsatro.welnenix.map.extension.personallocations;

/**
* Represents a Personal Location.
*/
public  class PersonalLocation {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public PersonalLocation(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PersonalLocation obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public synchronized void delete() {
    // Zeroing the pointer turns any later delete, including the one from finalize, into a no-op;
    // the native memory is freed only when this wrapper owns it.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapExtensionPersonalLocationsJNI.delete_PersonalLocation(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public PersonalLocationType getType() {
    return PersonalLocationType.swigToEnum(TomTomWelneNixMapExtensionPersonalLocationsJNI.PersonalLocation_getType(swigCPtr, this));
  }

  public String getUuid() {
    return TomTomWelneNixMapExtensionPersonalLocationsJNI.PersonalLocation_getUuid(swigCPtr, this);
  }

  /**
  * Creates a Personal Location
  */
  public PersonalLocation(String uuid, PersonalLocationType type) {
    // A null type throws NullPointerException here, before any native allocation happens.
    this(TomTomWelneNixMapExtensionPersonalLocationsJNI.new_PersonalLocation(uuid, type.swigValue()), true);
  }

}
