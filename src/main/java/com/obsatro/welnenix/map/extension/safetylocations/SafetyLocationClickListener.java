/*
 * Wraps a native safety-location click listener whose callbacks can be handled in Java. The
 * no-argument constructor creates the native listener, takes ownership of it, and connects this
 * object as its director so native clicks reach Java. The ownership methods flip swigCMemOwn and
 * tell the native side. delete frees the native object only while Java owns it.
 */
package com.obsatro.welnenix.map.extension.safetylocations;

public class SafetyLocationClickListener {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public SafetyLocationClickListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SafetyLocationClickListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Deletes the native ptr.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapExtensionSafetyLocationsJNI.delete_SafetyLocationClickListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public SafetyLocationClickListener() {
    this(TomTomWelneNixMapExtensionSafetyLocationsJNI.new_SafetyLocationClickListener(), true);
    TomTomWelneNixMapExtensionSafetyLocationsJNI.SafetyLocationClickListener_director_connect(this, swigCPtr, true, true);
  }

  /**
   * Calls the native implementation with the event's pointer. A null event passes pointer 0.
   */
  public boolean onSafetyLocationClick(SafetyLocationClickEvent safetyLocationClickEvent) {
    return TomTomWelneNixMapExtensionSafetyLocationsJNI.SafetyLocationClickListener_onSafetyLocationClick(swigCPtr, this, SafetyLocationClickEvent.getCPtr(safetyLocationClickEvent), safetyLocationClickEvent);
  }

  /**
   * Clears ownership before delete, so only the pointer is dropped and the native object is not
   * freed.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixMapExtensionSafetyLocationsJNI.SafetyLocationClickListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixMapExtensionSafetyLocationsJNI.SafetyLocationClickListener_change_ownership(this, swigCPtr, true);
  }

}
