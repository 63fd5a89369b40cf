/*
 * Wraps a native click event that pairs click coordinates with a personal location. Both getters
 * wrap field pointers with ownership false, and a zero pointer maps to null. The public
 * constructor passes both wrapped pointers to native code and owns the event it gets back.
 */
package com.obsatro.welnenix.map.extension.personallocations;

import com.obsatro.welnenix.map.ClickCoordinates;

/**
* The event triggered when a Personal Location is clicked.
*/
public  class PersonalLocationClickEvent {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public PersonalLocationClickEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PersonalLocationClickEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapExtensionPersonalLocationsJNI.delete_PersonalLocationClickEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public ClickCoordinates getClickCoordinates() {
    long cPtr = TomTomWelneNixMapExtensionPersonalLocationsJNI.PersonalLocationClickEvent_clickCoordinates_get(swigCPtr, this);
    // With ownership false, deleting or finalizing the returned ClickCoordinates only drops the
    // pointer and never frees the native field.
    return (cPtr == 0) ? null : new ClickCoordinates(cPtr, false);
  }

  public PersonalLocation getPersonalLocation() {
    long cPtr = TomTomWelneNixMapExtensionPersonalLocationsJNI.PersonalLocationClickEvent_personalLocation_get(swigCPtr, this);
    return (cPtr == 0) ? null : new PersonalLocation(cPtr, false);
  }

  /**
  * Creates an event
  *
  * @param clickCoordinates the coordinates where the user clicked on the personal location
  * @param personalLocation the personal location
  */
  public PersonalLocationClickEvent(ClickCoordinates clickCoordinates, PersonalLocation personalLocation) {
    // getCPtr maps a null argument to zero, so a null reaches native code as a zero pointer. The
    // Java objects themselves are passed too, which keeps them reachable during the call.
    this(TomTomWelneNixMapExtensionPersonalLocationsJNI.new_PersonalLocationClickEvent(ClickCoordinates.getCPtr(clickCoordinates), clickCoordinates, PersonalLocation.getCPtr(personalLocation), personalLocation), true);
  }

}
