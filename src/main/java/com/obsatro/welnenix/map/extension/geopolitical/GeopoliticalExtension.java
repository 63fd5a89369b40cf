/*
 * Wraps a native geopolitical extension attached to a map. Both static factories pass the map's
 * native address, the map object and a resource model handle to native code. They return null when
 * native code returns address 0, and otherwise return a wrapper that owns the object. stop and
 * delete then work on the stored address, and delete frees it only once.
 */
package com.obsatro.welnenix.map.extension.geopolitical;

public class GeopoliticalExtension {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public GeopoliticalExtension(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(GeopoliticalExtension obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapExtensionGeopoliticalJNI.delete_GeopoliticalExtension(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }
  
  public static GeopoliticalExtension create(com.obsatro.welnenix.map.Map map, String resourceModelHandle) {
    long cPtr = TomTomWelneNixMapExtensionGeopoliticalJNI.GeopoliticalExtension_create(com.obsatro.welnenix.map.Map.getCPtr(map), map, resourceModelHandle);
    // A non-zero address is wrapped with ownership true, so delete or finalization frees the
    // native extension.
    return (cPtr == 0) ? null : new GeopoliticalExtension(cPtr, true);
  }
  
  
  public static GeopoliticalExtension createWithDefaultStyle(com.obsatro.welnenix.map.Map map, String resourceModelHandle) {
    long cPtr = TomTomWelneNixMapExtensionGeopoliticalJNI.GeopoliticalExtension_createWithDefaultStyle(com.obsatro.welnenix.map.Map.getCPtr(map), map, resourceModelHandle);
    return (cPtr == 0) ? null : new GeopoliticalExtension(cPtr, true);
  }
  
  
  public void stop() {
    TomTomWelneNixMapExtensionGeopoliticalJNI.GeopoliticalExtension_stop(swigCPtr, this);
  }
  
}
