/*
 * Wraps a native event manager and its nested listener type, each held through a raw handle in
 * swigCPtr plus a flag saying whether this wrapper owns that native object. Java code registers an
 * EventListener here; registerListener and unregisterListener pass the native side both the
 * listener's handle and the Java object. EventListener's no-argument constructor creates a native
 * listener and hands it, with this instance, to the native side, so onEvent can be reached from
 * there. Each wrapper releases its native object through delete, which finalize also calls.
 */
package com.obsatro.welnenix.map;

public class EventManager {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public EventManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(EventManager obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  /**
   * Frees the native object only if owned, then zeroes the handle, so a second call (for example
   * from finalize) does nothing; synchronized so two threads cannot both free it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_EventManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  /**
   * Registers a listener with the event manager.
   */
  public void registerListener(EventManager.EventListener listener) throws ListenerAlreadyRegistered {
    // A null listener reaches the native side as handle 0.
    TomTomWelneNixMapJNI.EventManager_registerListener(swigCPtr, this, EventManager.EventListener.getCPtr(listener), listener);
  }
  /**
   * Unregisters a listener that was registered with the event manager.
   */
  public void unregisterListener(EventManager.EventListener listener) {
    TomTomWelneNixMapJNI.EventManager_unregisterListener(swigCPtr, this, EventManager.EventListener.getCPtr(listener), listener);
  }
  
  public void finalize() {
    delete();
  }

public static class ListenerAlreadyRegistered extends Exception {
    public ListenerAlreadyRegistered(String message) {
      super(message);
    }

  /**
   * Holds no native handle, so there is nothing to release.
   */
  public synchronized void delete() {  }

  public void finalize() {
    delete();
  }

}
public static class EventListener {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public EventListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(EventManager.EventListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_EventManager_EventListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  /**
   * Called when an event occurs.
   */
  public void onEvent(Event event) {
    TomTomWelneNixMapJNI.EventManager_EventListener_onEvent(swigCPtr, this, Event.getCPtr(event), event);
  }
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }
  /**
   * Afterwards delete still zeroes the handle but no longer frees the native listener.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixMapJNI.EventManager_EventListener_change_ownership(this, swigCPtr, false);
  }
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixMapJNI.EventManager_EventListener_change_ownership(this, swigCPtr, true);
  }
  /**
   * The new native listener is owned by this wrapper and is then connected to this Java instance.
   */
  public EventListener() {
    this(TomTomWelneNixMapJNI.new_EventManager_EventListener(), true);
    TomTomWelneNixMapJNI.EventManager_EventListener_director_connect(this, swigCPtr, true, true);
  }
  
  public void finalize() {
    delete();
  }

}
}
