/*
 * Wraps a native junction view extension bound to a map; the factories return null for address 0
 * and otherwise an owning wrapper. Callers register change listeners, set the day or night mode
 * and fetch the current image set. The public register and unregister methods also keep each
 * listener in a Java list, so it stays reachable while native code may call into it.
 */
package com.obsatro.welnenix.map.extension.junctionview;

import java.util.ArrayList;
import java.util.List;

public class JunctionViewExtension {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public JunctionViewExtension(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(JunctionViewExtension obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomJunctionViewJNI.delete_JunctionViewExtension(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }
  
  private JunctionViewChangeListener mJunctionViewChangeListener;
  private long getCPtrAndAddReference(JunctionViewChangeListener argument) {
    mJunctionViewChangeListener = argument;
    return JunctionViewChangeListener.getCPtr(argument);
  }
  
  /**
   * Strong references here stop the garbage collector from finalizing a registered listener, which
   * would delete its owned native side.
   */
  private List<JunctionViewChangeListener> mListChangeListenerList = new ArrayList<JunctionViewChangeListener>();
  public static JunctionViewExtension create(com.obsatro.welnenix.map.Map map, String resourceModelHandle) {
    long cPtr = TomTomJunctionViewJNI.JunctionViewExtension_create(com.obsatro.welnenix.map.Map.getCPtr(map), map, resourceModelHandle);
    return (cPtr == 0) ? null : new JunctionViewExtension(cPtr, true);
  }
  
  
  public static JunctionViewExtension createWithDefaultStyle(com.obsatro.welnenix.map.Map map, String resourceModelHandle) {
    long cPtr = TomTomJunctionViewJNI.JunctionViewExtension_createWithDefaultStyle(com.obsatro.welnenix.map.Map.getCPtr(map), map, resourceModelHandle);
    return (cPtr == 0) ? null : new JunctionViewExtension(cPtr, true);
  }
  
  
  public void doRegisterJunctionViewChangeListener(JunctionViewChangeListener extensionChangeHandler) {
    TomTomJunctionViewJNI.JunctionViewExtension_doRegisterJunctionViewChangeListener(swigCPtr, this, JunctionViewChangeListener.getCPtr(extensionChangeHandler), extensionChangeHandler);
  }
  
  
  public void doUnregisterJunctionViewChangeListener(JunctionViewChangeListener extensionChangeHandler) {
    TomTomJunctionViewJNI.JunctionViewExtension_doUnregisterJunctionViewChangeListener(swigCPtr, this, JunctionViewChangeListener.getCPtr(extensionChangeHandler), extensionChangeHandler);
  }
  
  
  public void setJunctionViewDisplayMode(JunctionViewDisplayMode mode) {
    TomTomJunctionViewJNI.JunctionViewExtension_setJunctionViewDisplayMode(swigCPtr, this, mode.swigValue());
  }
  
  
  public JunctionViewImageSet getJunctionViewImages() {
    long cPtr = TomTomJunctionViewJNI.JunctionViewExtension_getJunctionViewImages(swigCPtr, this);
    // The returned wrapper owns the set, so each call yields a set that the caller deletes or
    // leaves to finalization.
    return (cPtr == 0) ? null : new JunctionViewImageSet(cPtr, true);
  }
  
  
  public void stop() {
    TomTomJunctionViewJNI.JunctionViewExtension_stop(swigCPtr, this);
  }
  
  public void registerJunctionViewChangeListener(JunctionViewChangeListener extensionChangeHandler) {
    // The listener is added before native registration, so it is already held when native code
    // first calls it.
    mListChangeListenerList.add(extensionChangeHandler);
    doRegisterJunctionViewChangeListener(extensionChangeHandler);
    return;
  }
  public void unregisterJunctionViewChangeListener(JunctionViewChangeListener extensionChangeHandler) {
    doUnregisterJunctionViewChangeListener(extensionChangeHandler);
    // The listener is removed only after native unregistration; remove drops one occurrence, so a
    // listener registered twice stays listed once.
    mListChangeListenerList.remove(extensionChangeHandler);
    return;
  }
  
}
