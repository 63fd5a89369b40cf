package com.obsatro.welnenix.map.extension.personallocations;

import com.obsatro.welnenix.map.Map;

/**
* Extension to show Personal Locations on a Map instance.
*/
public  class PersonalLocationsExtension {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public PersonalLocationsExtension(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PersonalLocationsExtension obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  private long getCPtrAndAddReference(PersonalLocationClickListener listener) {
    // Keeps a Java reference to the listener while native code holds its pointer. This stops the
    // listener being garbage-collected and finalized, which would free its native object. Setting
    // a new listener drops the old reference, and null stores null and passes pointer 0.
    mPersonalLocationClickListener = listener;
    return PersonalLocationClickListener.getCPtr(listener);
  }

  @SuppressWarnings("deprecation")
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapExtensionPersonalLocationsJNI.delete_PersonalLocationsExtension(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  /**
  * Creates Personal Locations extension.
  *
  * @param map Where to add the extension
  * @param componentId an id for this extension
  * @return Personal Locations extension
  */
  public static PersonalLocationsExtension create(Map map, String componentId) throws Map.LayerNotFound {
    long cPtr = TomTomWelneNixMapExtensionPersonalLocationsJNI.PersonalLocationsExtension_create(Map.getCPtr(map), map, componentId);
    // Returns null when native creation yields pointer 0. Otherwise the wrapper owns the
    // extension, and delete() or finalize() frees it.
    return (cPtr == 0) ? null : new PersonalLocationsExtension(cPtr, true);
  }

  /**
  * Creates Personal Locations extension and adds default style.
  *
  * @param map Where to add the extension
  * @param componentId an id for this extension
  * @return Personal Locations extension
  */
  public static PersonalLocationsExtension createWithDefaultStyle(Map map, String componentId) {
    long cPtr = TomTomWelneNixMapExtensionPersonalLocationsJNI.PersonalLocationsExtension_createWithDefaultStyle(Map.getCPtr(map), map, componentId);
    // Same null and ownership rules as create().
    return (cPtr == 0) ? null : new PersonalLocationsExtension(cPtr, true);
  }

  /**
  * Removes the Personal Locations from the map
  */
  public void stop() {
    // After delete(), swigCPtr is 0, and that 0 is what reaches native code here.
    TomTomWelneNixMapExtensionPersonalLocationsJNI.PersonalLocationsExtension_stop(swigCPtr, this);
  }

  private PersonalLocationClickListener mPersonalLocationClickListener;
 /**
  * Add a listener to track clicks on Personal Locations.
  *
  * @param personalLocationClickListener listener called when a Personal Location is clicked
  */
  public void setPersonalLocationClickListener(PersonalLocationClickListener personalLocationClickListener) {
    // The argument is evaluated first, so the reference is stored before native code sees the
    // listener.
    TomTomWelneNixMapExtensionPersonalLocationsJNI.PersonalLocationsExtension_setPersonalLocationClickListener(swigCPtr, this, getCPtrAndAddReference(personalLocationClickListener), personalLocationClickListener);
  }

}
