/*
 * Java side of a native callback for removing a traffic incident. A static dispatch method in the
 * traffic JNI class calls onRemoveTrafficIncident on this instance, so an override in a subclass
 * receives the event. Freeing the native object depends on swigCMemOwn; delete() runs at most one
 * native free and then zeroes the pointer.
 */
package com.obsatro.welnenix.debug.traffic;

public class RemoveTrafficIncidentCallbackNative {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public RemoveTrafficIncidentCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RemoveTrafficIncidentCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Only an owned pointer is freed; an unowned one is just forgotten.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixTrafficInjectionJNI.delete_RemoveTrafficIncidentCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void onRemoveTrafficIncident() {
    TomTomWelneNixTrafficInjectionJNI.RemoveTrafficIncidentCallbackNative_onRemoveTrafficIncident(swigCPtr, this);
  }

  /**
   * Clears ownership so that delete() cannot free the native object.
   */
  public void swigDirectorDisconnect() {
      swigCMemOwn = false;
      delete();
  }

  /**
   * Both sides record the release: the Java flag and a change_ownership call with false.
   */
  public void swigReleaseOwnership() {
      swigCMemOwn = false;
      TomTomWelneNixTrafficInjectionJNI.RemoveTrafficIncidentCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
      swigCMemOwn = true;
      TomTomWelneNixTrafficInjectionJNI.RemoveTrafficIncidentCallbackNative_change_ownership(this, swigCPtr, true);
  }

  /**
   * Creates an owned native object, then connects it to this instance using the pointer just
   * stored.
   */
  public RemoveTrafficIncidentCallbackNative() {
    this(TomTomWelneNixTrafficInjectionJNI.new_RemoveTrafficIncidentCallbackNative(), true);
    TomTomWelneNixTrafficInjectionJNI.RemoveTrafficIncidentCallbackNative_director_connect(this, swigCPtr, true, true);
  }

}
