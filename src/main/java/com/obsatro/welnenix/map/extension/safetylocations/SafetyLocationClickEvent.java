package com.obsatro.welnenix.map.extension.safetylocations;

import com.obsatro.welnenix.map.ClickCoordinates;

/**
 * Contains data concerning the click of a safety location.
 */
public class SafetyLocationClickEvent {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public SafetyLocationClickEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SafetyLocationClickEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Deletes the native ptr.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapExtensionSafetyLocationsJNI.delete_SafetyLocationClickEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * The coordinates associated with the safety location click.
   */
  public ClickCoordinates getClickCoordinates() {
    long cPtr = TomTomWelneNixMapExtensionSafetyLocationsJNI.SafetyLocationClickEvent_clickCoordinates_get(swigCPtr, this);
    // Returns null when there are no native coordinates; otherwise a non-owning view that lives
    // only as long as this event.
    return (cPtr == 0) ? null : new ClickCoordinates(cPtr, false);
  }

  /**
   * Gets the clicked safety location, or null when there is none; the result does not own its
   * native memory.
   */
  public SafetyLocation getSafetyLocation() {
    long cPtr = TomTomWelneNixMapExtensionSafetyLocationsJNI.SafetyLocationClickEvent_safetyLocation_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SafetyLocation(cPtr, false);
  }

  /**
   * Constructs a new safety location click event.
   *
   * @param clickCoordinates the coordinates associated with the click event.
   * @param safetyLocation the safety location associated with the click event.
   */
  public SafetyLocationClickEvent(ClickCoordinates clickCoordinates, SafetyLocation safetyLocation) {
    // The arguments' pointers are passed to native code, and this event owns the resulting native
    // object.
    this(TomTomWelneNixMapExtensionSafetyLocationsJNI.new_SafetyLocationClickEvent(ClickCoordinates.getCPtr(clickCoordinates), clickCoordinates, SafetyLocation.getCPtr(safetyLocation), safetyLocation), true);
  }

}
