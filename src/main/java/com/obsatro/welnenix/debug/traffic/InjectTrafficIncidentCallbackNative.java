/*
 * Java side of a native callback for injecting a traffic incident. Native code delivers results
 * through a static method in the traffic JNI class, which calls onInjectTrafficIncident on this
 * instance, so an override in a subclass receives them. swigCMemOwn decides whether delete() or
 * finalization frees the native object.
 */
package com.obsatro.welnenix.debug.traffic;

public class InjectTrafficIncidentCallbackNative {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public InjectTrafficIncidentCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(InjectTrafficIncidentCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized, so concurrent calls cannot both reach the native delete; the zeroed pointer
   * makes repeat calls no-ops.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixTrafficInjectionJNI.delete_InjectTrafficIncidentCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void onInjectTrafficIncident() {
    TomTomWelneNixTrafficInjectionJNI.InjectTrafficIncidentCallbackNative_onInjectTrafficIncident(swigCPtr, this);
  }

  /**
   * Dropping ownership first makes delete() forget the pointer without freeing it.
   */
  public void swigDirectorDisconnect() {
      swigCMemOwn = false;
      delete();
  }

  /**
   * Tells native code that Java no longer owns the object, by passing false as take_or_release.
   */
  public void swigReleaseOwnership() {
      swigCMemOwn = false;
      TomTomWelneNixTrafficInjectionJNI.InjectTrafficIncidentCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
      swigCMemOwn = true;
      TomTomWelneNixTrafficInjectionJNI.InjectTrafficIncidentCallbackNative_change_ownership(this, swigCPtr, true);
  }

  /**
   * Connecting must follow this(...), since it uses the stored pointer.
   */
  public InjectTrafficIncidentCallbackNative() {
    this(TomTomWelneNixTrafficInjectionJNI.new_InjectTrafficIncidentCallbackNative(), true);
    TomTomWelneNixTrafficInjectionJNI.InjectTrafficIncidentCallbackNative_director_connect(this, swigCPtr, true, true);
  }

}
