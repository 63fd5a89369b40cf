package com.obsatro.welnenix.map.extension.safetylocations;

import com.obsatro.welnenix.map.Map;
import com.obsatro.welnenix.map.extension.routes.RouteExtension;

/**
 * This class provides basic operations for managing the safety locations extension.
 */
public class SafetyLocationsExtension {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  /**
   * Holds the last listener passed in so the garbage collector does not reclaim it while native
   * code can still call it.
   */
  private SafetyLocationClickListener mClickListener;

  public SafetyLocationsExtension(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Creates the extension which shows the safety locations on the map.
   *
   * @return the newly created extension.
   */
  public static SafetyLocationsExtension create(Map map, String routeCategory) {
    long cPtr = TomTomWelneNixMapExtensionSafetyLocationsJNI.SafetyLocationsExtension_create__SWIG_0(Map.getCPtr(map), map, routeCategory);
    // A native null pointer becomes null, so callers must check the result.
    return (cPtr == 0) ? null : new SafetyLocationsExtension(cPtr, true);
  }

  /**
   * Creates the extension which shows the safety locations on the map, using the provided routeExtension.
   *
   * @param routeExtension The RouteExtension with which this SafetyLocationsExtension will interact.
   *
   * @return the newly created extension.
   */
  public static SafetyLocationsExtension create(Map map, String routeCategory, RouteExtension routeExtension) throws Map.LayerNotFound {
    long cPtr = TomTomWelneNixMapExtensionSafetyLocationsJNI.SafetyLocationsExtension_create__SWIG_1(Map.getCPtr(map), map, routeCategory, RouteExtension.getCPtr(routeExtension), routeExtension);
    return (cPtr == 0) ? null : new SafetyLocationsExtension(cPtr, true);
  }

  /**
   * Creates the extension which shows the safety locations on the map with default styling.
   *
   * @param stylePatch an untyped style patch to customize the returned extension.
   *
   * @return the newly created extension.
   */
  public static SafetyLocationsExtension createWithDefaultStyle(Map map, String routeCategory, String stylePatch) {
    long cPtr = TomTomWelneNixMapExtensionSafetyLocationsJNI.SafetyLocationsExtension_createWithDefaultStyle(Map.getCPtr(map), map, routeCategory, stylePatch);
    return (cPtr == 0) ? null : new SafetyLocationsExtension(cPtr, true);
  }

  public static long getCPtr(SafetyLocationsExtension obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  // Keeps a Java reference to the listener so it is not collected while the native side uses it.
  private long getCPtrAndAddReference(SafetyLocationClickListener listener) {
    // Replaces the earlier listener; passing null drops the reference and the native pointer is 0.
    mClickListener=listener;
    return SafetyLocationClickListener.getCPtr(listener);
  }

  /**
   * Deletes the native ptr.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapExtensionSafetyLocationsJNI.delete_SafetyLocationsExtension(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Determine if a certain camera type is enabled.
   *
   * @param id the string identifier of the camera type.
   *
   * @return the enabled status of the type.
   */
  public boolean isSafetyCameraTypeEnabled(String id) {
    return TomTomWelneNixMapExtensionSafetyLocationsJNI.SafetyLocationsExtension_isSafetyCameraTypeEnabled(swigCPtr, this, id);
  }

  /**
   * Determine if a certain zone type is enabled.
   *
   * @param id the string identifier of the zone type.
   *
   * @return the enabled status of the type.
   */
  public boolean isSafetyZoneTypeEnabled(String id) {
    return TomTomWelneNixMapExtensionSafetyLocationsJNI.SafetyLocationsExtension_isSafetyZoneTypeEnabled(swigCPtr, this, id);
  }

  /**
   * Activate or deactivate a specific safety camera type.
   *
   * @param id the string identifier of the camera type.
   * @param enable the enabled status of the type.
   */
  public void setSafetyCameraTypeEnabled(String id, boolean enable) {
    TomTomWelneNixMapExtensionSafetyLocationsJNI.SafetyLocationsExtension_setSafetyCameraTypeEnabled(swigCPtr, this, id, enable);
  }

  /**
   * Sets the listener to be notified when clicking a safety location.
   *
   * @param listener the listener, or null to reset it
   */
  public void setSafetyLocationClickListener(SafetyLocationClickListener listener) {
    // The reference is stored before the native call, so the listener stays reachable as soon as
    // native code can use it.
    TomTomWelneNixMapExtensionSafetyLocationsJNI.SafetyLocationsExtension_setSafetyLocationClickListener(swigCPtr, this, getCPtrAndAddReference(listener), listener);
  }

  /**
   * Activate or deactivate a specific safety zone type.
   *
   * @param id the string identifier of the zone type.
   * @param enable the enabled status of the type.
   */
  public void setSafetyZoneTypeEnabled(String id, boolean enable) {
    TomTomWelneNixMapExtensionSafetyLocationsJNI.SafetyLocationsExtension_setSafetyZoneTypeEnabled(swigCPtr, this, id, enable);
  }

  /**
   * Stops this extension.
   */
  public void stop() {
    // Stops the native extension but does not free it; delete or finalize frees it.
    TomTomWelneNixMapExtensionSafetyLocationsJNI.SafetyLocationsExtension_stop(swigCPtr, this);
  }

}
