package com.obsatro.welnenix.map.extension.traffic;

import com.obsatro.welnenix.map.Map;
import com.obsatro.welnenix.map.extension.routes.RouteExtension;

/**
 * Renders traffic events.
 */
public class TrafficExtension {
  private transient long swigCPtr;
  /**
   * Holds the current listener so the garbage collector does not reclaim it while native code can
   * still call it.
   */
  private TrafficClickListener mTrafficClickListener = null;

  /** If true, the java layer will destroy the object by calling delete_TrafficExtension(). */
  public transient boolean swigCMemOwn;

  public TrafficExtension(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(TrafficExtension obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  // Keeps the listener referenced so it is not collected while the native side uses it.
  private long getCPtrAndAddReference(TrafficClickListener trafficClickListener) {
    // The reference is stored before the pointer is handed to native code. Passing null also drops
    // the previous listener reference.
    mTrafficClickListener = trafficClickListener;
    return TrafficClickListener.getCPtr(trafficClickListener);
  }

  /**
   * Safe to call more than once. The pointer is zeroed after the first call, so the native object
   * is freed at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapExtensionTrafficJNI.delete_TrafficExtension(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
  * Creates an instance of the Extension class.
  *
  * @param publicTrafficEventMetaDataName The name of the *public* meta data that will be processed by this extension.
  */
  public static TrafficExtension create(Map map, String publicTrafficEventMetaDataName) {
    long cPtr = TomTomWelneNixMapExtensionTrafficJNI.TrafficExtension_create__SWIG_0(Map.getCPtr(map), map, publicTrafficEventMetaDataName);
    // A native failure returns 0, and the method then returns null instead of a wrapper.
    return (cPtr == 0) ? null : new TrafficExtension(cPtr, true);
  }

  /**
  * Creates an instance of the Extension class with a default style.
  *
  * @param publicTrafficEventMetaDataName The name of the *public* meta data that will be processed by this extension.
  */
  public static TrafficExtension createWithDefaultStyle(Map map, String publicTrafficEventMetaDataName) {
    long cPtr = TomTomWelneNixMapExtensionTrafficJNI.TrafficExtension_createWithDefaultStyle(Map.getCPtr(map), map, publicTrafficEventMetaDataName);
    return (cPtr == 0) ? null : new TrafficExtension(cPtr, true);
  }

  /**
  * Stops rendering the traffic events.
  */
  public void stop() {
    // After delete() the pointer is 0, and this call passes that null pointer to native code.
    TomTomWelneNixMapExtensionTrafficJNI.TrafficExtension_stop(swigCPtr, this);
  }

  /**
  * Sets a traffic click listener.
  *
  * @param trafficClickListener    The TrafficClickListener that shall receive the click events.
  */
  public void setTrafficClickListener(TrafficClickListener trafficClickListener) {
    TomTomWelneNixMapExtensionTrafficJNI.TrafficExtension_setTrafficClickListener(swigCPtr, this, getCPtrAndAddReference(trafficClickListener), trafficClickListener);
  }

  public static TrafficExtension create(Map map, String publicTrafficEventMetaDataName, RouteExtension routeExtension, boolean displayEvents) {
    // Passing a null route extension sends pointer 0 to the native side.
    long cPtr = TomTomWelneNixMapExtensionTrafficJNI.TrafficExtension_create__SWIG_1(Map.getCPtr(map), map, publicTrafficEventMetaDataName, RouteExtension.getCPtr(routeExtension), routeExtension, displayEvents);
    return (cPtr == 0) ? null : new TrafficExtension(cPtr, true);
  }

  public static TrafficExtension create(Map map, String publicTrafficEventMetaDataName, RouteExtension routeExtension) {
    long cPtr = TomTomWelneNixMapExtensionTrafficJNI.TrafficExtension_create__SWIG_2(Map.getCPtr(map), map, publicTrafficEventMetaDataName, RouteExtension.getCPtr(routeExtension), routeExtension);
    return (cPtr == 0) ? null : new TrafficExtension(cPtr, true);
	}
}
