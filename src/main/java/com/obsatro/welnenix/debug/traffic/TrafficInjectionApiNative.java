/*
 * Wraps a native traffic injection object reached through swigCPtr. It can inject an incident,
 * remove one by a String identifier and clear traffic, and each request carries a callback object
 * from this package. Building from a NavClientContextNative or from another instance creates a
 * new, owned native object. delete() or finalization frees that object once, and methods called
 * later pass a zero pointer.
 */
package com.obsatro.welnenix.debug.traffic;

import com.obsatro.welnenix.common.TrafficIncident;
import com.obsatro.welnenix.navcl.api.NavClientContextNative;

public class TrafficInjectionApiNative {
  /**
   * When true, delete() frees the native object; the flag is cleared before the free.
   */
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public TrafficInjectionApiNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, so a null wrapper can still be passed to a native call.
   */
  public static long getCPtr(TrafficInjectionApiNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * A null callback is sent as pointer 0 through getCPtr.
   */
  public void clearTraffic(ClearTrafficCallbackNative callback) {
    TomTomWelneNixTrafficInjectionJNI.TrafficInjectionApiNative_clearTraffic(swigCPtr, this, ClearTrafficCallbackNative.getCPtr(callback), callback);
  }

  /**
   * Passes the current pointer, which is 0 after delete(), so call this before delete().
   */
  public void close() {
    TomTomWelneNixTrafficInjectionJNI.TrafficInjectionApiNative_close(swigCPtr, this);
  }

  /**
   * Synchronized, so the ownership check and the free cannot interleave across threads.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixTrafficInjectionJNI.delete_TrafficInjectionApiNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Returns the String exactly as the native call produces it.
   */
  public String injectTrafficIncident(TrafficIncident trafficIncident, InjectTrafficIncidentCallbackNative callback) {
    return TomTomWelneNixTrafficInjectionJNI.TrafficInjectionApiNative_injectTrafficIncident(swigCPtr, this, TrafficIncident.getCPtr(trafficIncident), trafficIncident, InjectTrafficIncidentCallbackNative.getCPtr(callback), callback);
  }

  /**
   * trafficIncidentId is passed to native code as a Java String.
   */
  public void removeTrafficIncident(String trafficIncidentId, RemoveTrafficIncidentCallbackNative callback) {
    TomTomWelneNixTrafficInjectionJNI.TrafficInjectionApiNative_removeTrafficIncident(swigCPtr, this, trafficIncidentId, RemoveTrafficIncidentCallbackNative.getCPtr(callback), callback);
  }

  public TrafficInjectionApiNative(NavClientContextNative navClientContext) {
    this(TomTomWelneNixTrafficInjectionJNI.new_TrafficInjectionApiNative__SWIG_0(NavClientContextNative.getCPtr(navClientContext), navClientContext), true);
  }

  /**
   * Passes the other wrapper's pointer, or 0 for null, to a native constructor, and owns the
   * result.
   */
  public TrafficInjectionApiNative(TrafficInjectionApiNative other) {
    this(TomTomWelneNixTrafficInjectionJNI.new_TrafficInjectionApiNative__SWIG_1(TrafficInjectionApiNative.getCPtr(other), other), true);
  }

}
