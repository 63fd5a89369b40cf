package com.obsatro.welnenix.map.extension.poi;

import com.obsatro.welnenix.map.ClickCoordinates;

import java.math.BigInteger;

/**
* An event triggered when a POI is clicked on the map.
*/
public  class PoiClickEvent {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public PoiClickEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PoiClickEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapExtensionPoiJNI.delete_PoiClickEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public ClickCoordinates getClickCoordinates() {
    long cPtr = TomTomWelneNixMapExtensionPoiJNI.PoiClickEvent_clickCoordinates_get(swigCPtr, this);
    // Non-owning wrapper, so deleting it frees nothing. Returns null for pointer 0.
    return (cPtr == 0) ? null : new ClickCoordinates(cPtr, false);
  }

  public int getPoiCategoryId() {
    return TomTomWelneNixMapExtensionPoiJNI.PoiClickEvent_poiCategoryId_get(swigCPtr, this);
  }

  /**
  * The id of the POI clicked.
  */
  public BigInteger getUuid() {
    // Each call returns a new BigInteger, so compare ids with equals(), not ==.
    return TomTomWelneNixMapExtensionPoiJNI.PoiClickEvent_uuid_get(swigCPtr, this);
  }

  /**
  * Creates an event
  *
  * @param clickCoordinates the coordinates where the user clicked on the POI
  * @param uuid the POI id
  * @param categoryId the POI category id
  */
  public PoiClickEvent(ClickCoordinates clickCoordinates, BigInteger uuid, int categoryId) {
    // A null clickCoordinates is passed as pointer 0. The new event owns its native object.
    this(TomTomWelneNixMapExtensionPoiJNI.new_PoiClickEvent(ClickCoordinates.getCPtr(clickCoordinates), clickCoordinates, uuid, categoryId), true);
  }

}
