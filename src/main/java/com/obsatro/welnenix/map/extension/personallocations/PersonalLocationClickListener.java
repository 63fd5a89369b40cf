/*
 * Bridges a native click listener to Java code that can override its callback. The no-argument
 * constructor allocates the native listener and connects it back to this object, so native clicks
 * reach an overriding onPersonalLocationClick through the static callback in the JNI class. The
 * ownership methods switch which side frees the native object, updating the Java flag and the
 * native side together.
 */
package com.obsatro.welnenix.map.extension.personallocations;

/**
* Listener on Personal Location clicks
*/
public  class PersonalLocationClickListener {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public PersonalLocationClickListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PersonalLocationClickListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapExtensionPersonalLocationsJNI.delete_PersonalLocationClickListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  /**
  * This method is called when a Personal Location on the map is clicked.
  *
  * @param event an event with at least the ClickCoordinates and the PersonalLocation.
  */
  public boolean onPersonalLocationClick(PersonalLocationClickEvent event) {
    // A subclass that overrides this skips this native call; the boolean is handed back to whoever
    // dispatched the click.
    return TomTomWelneNixMapExtensionPersonalLocationsJNI.PersonalLocationClickListener_onPersonalLocationClick(swigCPtr, this, PersonalLocationClickEvent.getCPtr(event), event);
  }

  public void swigDirectorDisconnect() {
    // Clearing ownership first means delete only zeroes the pointer, so the native listener is not
    // freed from here.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixMapExtensionPersonalLocationsJNI.PersonalLocationClickListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixMapExtensionPersonalLocationsJNI.PersonalLocationClickListener_change_ownership(this, swigCPtr, true);
  }

  public PersonalLocationClickListener() {
    this(TomTomWelneNixMapExtensionPersonalLocationsJNI.new_PersonalLocationClickListener(), true);
    // Connecting has to come after the this(...) call, because it needs swigCPtr to be set
    // already.
    TomTomWelneNixMapExtensionPersonalLocationsJNI.PersonalLocationClickListener_director_connect(this, swigCPtr, true, true);
  }

}
