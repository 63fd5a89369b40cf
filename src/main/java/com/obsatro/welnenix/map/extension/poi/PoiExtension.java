/*
 * Wraps a native point-of-interest map extension behind a Java handle. The two static factories
 * pass a map and a layer name to the POI native bridge. A non-zero returned address becomes an
 * owning wrapper, and zero becomes null. Each instance method forwards the stored address plus the
 * wrapper itself to a matching static native method, so the only state kept here is that address,
 * an ownership flag and the last click listener. delete frees the native object at most once and
 * only when owned, and finalize calls it as a fallback.
 */
package com.obsatro.welnenix.map.extension.poi;

import com.obsatro.welnenix.map.Map;
import com.obsatro.welnenix.map.PaymentProviders;

public class PoiExtension {
  /**
   * True when this wrapper must free the native object; delete clears it so the native free
   * happens at most once.
   */
  public transient boolean swigCMemOwn;

  /**
   * Native address of the extension; 0 means there is no object, for example after delete.
   * transient keeps it out of Java serialization.
   */
  private transient long swigCPtr;

  /**
   * Keeps the listener reachable for as long as this wrapper is, since the native side receives
   * only the listener's address.
   */
  private PoiClickListener mPoiClickListener;

  /**
   * Adopts an existing native address; aCMemoryOwn decides whether delete will free it, and both
   * factories pass true.
   */
  public PoiExtension(long aCPtr, boolean aCMemoryOwn) {
    swigCMemOwn = aCMemoryOwn;
    swigCPtr = aCPtr;
  }

  /**
   * Checked exception that carries only a message; unlike the outer class it stores no native
   * address and its delete body is empty.
   */
  public static class PoiCategoryNotFound extends Exception {
    public PoiCategoryNotFound(String message) {
      super(message);
    }

    public synchronized void delete() {}

    @Override public void finalize() {
      delete();
    }

  }

  /**
   * The native call receives both the map's address and the map object, and a zero result yields
   * null rather than an exception. Map.LayerNotFound is declared, so callers must handle it.
   */
  public static PoiExtension create(Map aMap, String aLayerName) throws Map.LayerNotFound {
    long cPtr = TomTomWelneNixMapExtensionPoiJNI.PoiExtension_create(Map.getCPtr(aMap), aMap, aLayerName);
    return (cPtr == 0) ? null : new PoiExtension(cPtr, true);
  }

  /**
   * Same flow as create but declares no checked exception; null again signals a zero native
   * address.
   */
  public static PoiExtension createWithDefaultStyle(Map aMap, String aLayerName) {
    long cPtr = TomTomWelneNixMapExtensionPoiJNI.PoiExtension_createWithDefaultStyle(Map.getCPtr(aMap), aMap, aLayerName);
    return (cPtr == 0) ? null : new PoiExtension(cPtr, true);
  }

  /**
   * Static so that a null wrapper maps to address 0 when passed to native calls.
   */
  public static long getCPtr(PoiExtension obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Stores the listener in mPoiClickListener before returning its address, so the Java reference
   * is recorded whenever a listener is handed to native code.
   */
  private long getCPtrAndAddReference(com.obsatro.welnenix.map.extension.poi.PoiClickListener source) {
    mPoiClickListener = (com.obsatro.welnenix.map.extension.poi.PoiClickListener)source;
    return com.obsatro.welnenix.map.extension.poi.PoiClickListener.getCPtr((com.obsatro.welnenix.map.extension.poi.PoiClickListener)source);
  }

  /**
   * Passes the list's native address and the list object itself; the object argument keeps the
   * Java list reachable during the native call.
   */
  public void addVisiblePoiCategories(PoiCategoryIdList categoryIds) {
    TomTomWelneNixMapExtensionPoiJNI.PoiExtension_addVisiblePoiCategories(swigCPtr, this, PoiCategoryIdList.getCPtr(categoryIds), categoryIds);
  }

  public void addVisibleStandardPoiCategories(PoiCategoryIdList categoryIds) {
    TomTomWelneNixMapExtensionPoiJNI.PoiExtension_addVisibleStandardPoiCategories(swigCPtr, this, PoiCategoryIdList.getCPtr(categoryIds), categoryIds);
  }

  /**
   * Synchronized so that concurrent delete and finalize calls cannot both reach the native free.
   * The address is zeroed even when not owned, so a borrowed wrapper just detaches.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapExtensionPoiJNI.delete_PoiExtension(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Garbage-collection fallback only; calling delete directly releases the native memory at a
   * known point.
   */
  @Override public void finalize() {
    delete();
  }

  /**
   * Wraps the native result as an owned object, so the caller's wrapper is responsible for freeing
   * it.
   */
  public PoiCategoryProperties getPoiCategoryProperties(int categoryId) {
    return new PoiCategoryProperties(TomTomWelneNixMapExtensionPoiJNI.PoiExtension_getPoiCategoryProperties(swigCPtr, this, categoryId), true);
  }

  /**
   * Each call wraps a fresh native address as an owned list.
   */
  public PoiCategoryIdList getVisiblePoiCategoryIds() {
    return new PoiCategoryIdList(TomTomWelneNixMapExtensionPoiJNI.PoiExtension_getVisiblePoiCategoryIds(swigCPtr, this), true);
  }

  public PoiCategoryIdList getVisibleStandardPoiCategoryIds() {
    return new PoiCategoryIdList(TomTomWelneNixMapExtensionPoiJNI.PoiExtension_getVisibleStandardPoiCategoryIds(swigCPtr, this), true);
  }

  public void removeVisiblePoiCategories(PoiCategoryIdList categoryIds) {
    TomTomWelneNixMapExtensionPoiJNI.PoiExtension_removeVisiblePoiCategories(swigCPtr, this, PoiCategoryIdList.getCPtr(categoryIds), categoryIds);
  }

  public void removeVisibleStandardPoiCategories(PoiCategoryIdList categoryIds) {
    TomTomWelneNixMapExtensionPoiJNI.PoiExtension_removeVisibleStandardPoiCategories(swigCPtr, this, PoiCategoryIdList.getCPtr(categoryIds), categoryIds);
  }

  /**
   * Both thresholds go to native code unchanged; no ordering between them is checked on the Java
   * side.
   */
  public void setEvStationChargingPowerThresholds(long firstThreshold, long secondThreshold) {
    TomTomWelneNixMapExtensionPoiJNI.PoiExtension_setEvStationChargingPowerThresholds(swigCPtr, this, firstThreshold, secondThreshold);
  }

  public void setEvStationPreferredPaymentProviders(PaymentProviders providers) {
    TomTomWelneNixMapExtensionPoiJNI.PoiExtension_setEvStationPreferredPaymentProviders(swigCPtr, this, PaymentProviders.getCPtr(providers), providers);
  }

  /**
   * The instanceof test turns a null argument into null, which getCPtrAndAddReference then stores,
   * dropping the Java reference to any earlier listener.
   */
  public void setPoiClickListener(PoiClickListener poiClickListener) {
    TomTomWelneNixMapExtensionPoiJNI.PoiExtension_setPoiClickListener(swigCPtr, this, getCPtrAndAddReference(((poiClickListener instanceof PoiClickListener ? (PoiClickListener)poiClickListener : null))), ((poiClickListener instanceof PoiClickListener ? (PoiClickListener)poiClickListener : null)));
  }

  /**
   * Forwards to the native stop; the wrapper keeps its address, so delete is still needed to free
   * the native object.
   */
  public void stop() {
    TomTomWelneNixMapExtensionPoiJNI.PoiExtension_stop(swigCPtr, this);
  }

}
