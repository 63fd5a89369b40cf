/*
 * Wraps a native object held as a long handle. create and createWithDefaultStyle ask the native
 * layer for a new object tied to a Map and an id string, and they wrap any nonzero result as an
 * owning instance. Every other method forwards to the JNI binding with the handle and this. The
 * register and unregister pair also keeps each visibility listener in a Java list. delete or
 * finalize frees the native object at most once and zeroes the handle, after which later calls
 * pass a zero handle.
 */
package com.obsatro.welnenix.map.extension.mlg;

import com.obsatro.welnenix.map.Map;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class MlgExtension {
  /**
   * Address of the native object; 0 means there is none or it has already been released.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native object; when false, the wrapper only drops its handle.
   */
  public transient boolean swigCMemOwn;
  
  public MlgExtension(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Used to pass a wrapper into native calls; a null wrapper maps to handle 0.
   */
  public static long getCPtr(MlgExtension obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }
  
  /**
   * Synchronized so that a finalize and an explicit delete running together cannot free twice.
   * Ownership is cleared before the native delete, and the handle is zeroed even for non-owning
   * wrappers.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapExtensionMlgJNI.delete_MlgExtension(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * A zero handle from native becomes null, and the returned wrapper owns the native object. Only
   * this factory declares Map.LayerNotFound.
   */
  public static MlgExtension create(Map map, String id) throws Map.LayerNotFound {
    long cPtr = TomTomWelneNixMapExtensionMlgJNI.MlgExtension_create(Map.getCPtr(map), map, id);
    return (cPtr == 0) ? null : new MlgExtension(cPtr, true);
  }
  
  public static MlgExtension createWithDefaultStyle(Map map, String id) {
    long cPtr = TomTomWelneNixMapExtensionMlgJNI.MlgExtension_createWithDefaultStyle(Map.getCPtr(map), map, id);
    return (cPtr == 0) ? null : new MlgExtension(cPtr, true);
  }
  
  /**
   * Each call returns a new owning wrapper, or null when native returns 0 for this route id.
   */
  public MlgRoutePropertiesController getRouteProperties(BigInteger routeId) {
    long cPtr = TomTomWelneNixMapExtensionMlgJNI.MlgExtension_getRouteProperties(swigCPtr, this, routeId);
    return (cPtr == 0) ? null : new MlgRoutePropertiesController(cPtr, true);
  }
  
  public void hideCurrent() {
    TomTomWelneNixMapExtensionMlgJNI.MlgExtension_hideCurrent(swigCPtr, this);
  }
  
  public void enable() {
    TomTomWelneNixMapExtensionMlgJNI.MlgExtension_enable(swigCPtr, this);
  }
  
  public void disable() {
    TomTomWelneNixMapExtensionMlgJNI.MlgExtension_disable(swigCPtr, this);
  }
  
  /**
   * Holds strong references to listeners added through registerMlgVisibilityChangeListener, so
   * they stay reachable as long as this extension is. The do* methods bypass the list.
   */
  private final List<MlgVisibilityChangeListener> mVisibilityChangeListenerList = new ArrayList<MlgVisibilityChangeListener>();
  
  public void doRegisterMlgVisibilityChangeListener(MlgVisibilityChangeListener listener) {
    TomTomWelneNixMapExtensionMlgJNI.MlgExtension_doRegisterMlgVisibilityChangeListener(swigCPtr, this, MlgVisibilityChangeListener.getCPtr(listener), listener);
  }
  
  public void doUnregisterMlgVisibilityChangeListener(MlgVisibilityChangeListener listener) {
    TomTomWelneNixMapExtensionMlgJNI.MlgExtension_doUnregisterMlgVisibilityChangeListener(swigCPtr, this, MlgVisibilityChangeListener.getCPtr(listener), listener);
  }
  
  /**
   * Adds to the list before the native register, while unregister runs native first and then
   * removes from the list. A duplicate register adds a second entry, and each remove drops only
   * one.
   */
  public void registerMlgVisibilityChangeListener(MlgVisibilityChangeListener listener) {
    mVisibilityChangeListenerList.add(listener);
    doRegisterMlgVisibilityChangeListener(listener);
  }
  
  public void unregisterMlgVisibilityChangeListener(MlgVisibilityChangeListener listener) {
    doUnregisterMlgVisibilityChangeListener(listener);
    mVisibilityChangeListenerList.remove(listener);
  }
  
  public boolean isVisible() {
    return TomTomWelneNixMapExtensionMlgJNI.MlgExtension_isVisible(swigCPtr, this);
  }
  
  public void stop() {
    TomTomWelneNixMapExtensionMlgJNI.MlgExtension_stop(swigCPtr, this);
  }
  
}
