/*
 * Bridges a native POI click listener to Java code that can override onPoiClick. The constructor
 * allocates the native listener and connects it to this instance, so native click dispatch reaches
 * an override. swigReleaseOwnership and swigTakeOwnership move ownership by updating both the Java
 * flag and the native side.
 */
package com.obsatro.welnenix.map.extension.poi;

/**
* Listener on POI clicks
*/
public  class PoiClickListener {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public PoiClickListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PoiClickListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapExtensionPoiJNI.delete_PoiClickListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  @SuppressWarnings("PMD.ShortMethodName")
  public boolean onPoiClick(PoiClickEvent event) {
    return TomTomWelneNixMapExtensionPoiJNI.PoiClickListener_onPoiClick(swigCPtr, this, PoiClickEvent.getCPtr(event), event);
  }

  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    // After release, delete and finalize on this wrapper only drop the pointer and no longer free
    // the native listener.
    swigCMemOwn = false;
    TomTomWelneNixMapExtensionPoiJNI.PoiClickListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixMapExtensionPoiJNI.PoiClickListener_change_ownership(this, swigCPtr, true);
  }

  public PoiClickListener() {
    this(TomTomWelneNixMapExtensionPoiJNI.new_PoiClickListener(), true);
    TomTomWelneNixMapExtensionPoiJNI.PoiClickListener_director_connect(this, swigCPtr, true, true);
  }

}
