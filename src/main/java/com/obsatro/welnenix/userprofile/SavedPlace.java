/*
 * Java handle for a native saved place: an id, a place, metadata and a creation source. Getters
 * return wrappers built with this SavedPlace as their parent, or null when the native address is
 * 0. Setters pass the argument's address, which is 0 for null. delete frees the native object only
 * when this handle owns it.
 */
package com.obsatro.welnenix.userprofile;

import com.obsatro.welnenix.common.Place;
import com.obsatro.welnenix.common.SavedPlaceReference;

public class SavedPlace {
  private transient long swigCPtr;

  public transient boolean swigCMemOwn;

  public SavedPlace(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SavedPlace obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }

  /**
   * Frees at most once: ownership is cleared before the native delete, and the address is zeroed
   * after it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_SavedPlace(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Returns a string that represents this object.
   */
  @Override
  public String toString() {
    return TomTomWelneNixUserProfileJNI.SavedPlace_toString(swigCPtr, this);
  }

  public String getId() {
    return TomTomWelneNixUserProfileJNI.SavedPlace_getId(swigCPtr, this);
  }

  public Metadata getMetadata() {
    long cPtr = TomTomWelneNixUserProfileJNI.SavedPlace_getMetadata(swigCPtr, this);
    // The cast selects Metadata's (long, Object) constructor, so the returned wrapper never owns
    // the native memory and keeps this SavedPlace reachable.
    return (cPtr == 0) ? null : new Metadata(cPtr, /* parent */ (Object) this);
  }

  public Place getPlace() {
    long cPtr = TomTomWelneNixUserProfileJNI.SavedPlace_getPlace(swigCPtr, this);
    return (cPtr == 0) ? null : new Place(cPtr, /* parent */ this);
  }

  public void setPlace(Place place) {
    // Passes the place with its address; a null place becomes address 0.
    TomTomWelneNixUserProfileJNI.SavedPlace_setPlace(swigCPtr, this, Place.getCPtr(place), place);
  }

  public void setMetadata(Metadata metadata) {
    TomTomWelneNixUserProfileJNI.SavedPlace_setMetadata(swigCPtr, this, Metadata.getCPtr(metadata), metadata);
  }

  public SavedPlace(SavedPlace rhs) {
    // Creates an owned native copy of rhs, which delete later frees.
    this(TomTomWelneNixUserProfileJNI.new_SavedPlace__SWIG_0(getCPtr(rhs), rhs), true);
  }

  public SavedPlaceReference getCreationSource() {
    long cPtr = TomTomWelneNixUserProfileJNI.SavedPlace_getCreationSource(swigCPtr, this);
    return (cPtr == 0) ? null : new SavedPlaceReference(cPtr, /* parent */ this);
  }

}
