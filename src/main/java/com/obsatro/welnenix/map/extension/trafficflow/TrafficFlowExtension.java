/*
 * Wraps a native traffic flow extension built from a map and a web service config, with an
 * optional route extension and SecureClock. Each create overload calls its matching native factory
 * and wraps the result without ownership. As a result, delete and finalize only clear the pointer
 * unless swigCMemOwn is later set to true. When a clock is given, the wrapper keeps a reference to
 * it, so the Java clock that answers native time requests stays reachable.
 */
package com.obsatro.welnenix.map.extension.trafficflow;

import com.obsatro.welnenix.map.Map;
import com.obsatro.welnenix.map.extension.careshelper.CAresHelper;
import com.obsatro.welnenix.map.extension.routes.RouteExtension;

/** Extension to receive/evaluate/render traffic flow information
 */

public class TrafficFlowExtension {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  // Keeps the clock reachable for as long as the extension uses it.
  private TrafficFlowExtension(long cPtr, boolean cMemoryOwn, SecureClock holdRef) {

    this(cPtr, cMemoryOwn);

    mSecureClock = holdRef;

  }

  /**
   * Null for the create overloads that take no clock.
   */
  private SecureClock mSecureClock;

  public TrafficFlowExtension(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * In both static helpers, here and in initCAres, complainAboutCAres runs before the CAresHelper
   * call.
   */
  public static final void cleanupCAres() {
    complainAboutCAres();
    CAresHelper.cleanup();
  }

  /**
   * Null arguments become pointer 0 through each getCPtr. The config is passed both as a pointer
   * and as an object.
   */
  public static TrafficFlowExtension create(Map map, WebServiceConfig config, SecureClock clock) {
    return new TrafficFlowExtension(
        TomTomWelneNixMapExtensionTrafficFlowJNI.TrafficFlowExtension_create__SWIG_0(Map.getCPtr(map), WebServiceConfig.getCPtr(config), config, SecureClock.getCPtr(clock), clock), false, clock
    );
  }

  public static long getCPtr(TrafficFlowExtension obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The result is whatever CAresHelper.init reports for the given jvm object.
   */
  public static final boolean initCAres(Object jvm) {
    complainAboutCAres();
    return CAresHelper.init(jvm);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapExtensionTrafficFlowJNI.delete_TrafficFlowExtension(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * After delete the pointer is 0, and that 0 is what reaches the native stop.
   */
  public void stop() {
    TomTomWelneNixMapExtensionTrafficFlowJNI.TrafficFlowExtension_stop(swigCPtr, this);
  }

  public static TrafficFlowExtension create(Map map, WebServiceConfig config) {
    return new TrafficFlowExtension(
        TomTomWelneNixMapExtensionTrafficFlowJNI.TrafficFlowExtension_create__SWIG_1(Map.getCPtr(map), WebServiceConfig.getCPtr(config), config), false, null
    );
  }

  public static TrafficFlowExtension create(Map map, RouteExtension routes, WebServiceConfig config, SecureClock clock) {
    return new TrafficFlowExtension(
        TomTomWelneNixMapExtensionTrafficFlowJNI.TrafficFlowExtension_create__SWIG_2(Map.getCPtr(map), RouteExtension.getCPtr(routes), WebServiceConfig.getCPtr(config), config, SecureClock.getCPtr(clock), clock), false, clock
    );
  }

  public static TrafficFlowExtension create(Map map, RouteExtension routes, WebServiceConfig config) {
    return new TrafficFlowExtension(
        TomTomWelneNixMapExtensionTrafficFlowJNI.TrafficFlowExtension_create__SWIG_3(Map.getCPtr(map), RouteExtension.getCPtr(routes), WebServiceConfig.getCPtr(config), config), false, null
    );
  }

  private static final native void complainAboutCAres();
}
