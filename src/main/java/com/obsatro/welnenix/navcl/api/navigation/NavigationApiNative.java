/*
 * Wraps a native route-planning object through the raw pointer in swigCPtr, with swigCMemOwn
 * saying whether this wrapper must free it. Instances come from a client context or from another
 * instance. planAndActivateFastestRoute returns a Route that owns its own native memory. delete
 * frees the native object at most once, called directly or from finalize.
 */
package com.obsatro.welnenix.navcl.api.navigation;

import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.navcl.api.NavClientContextNative;

/** Native API to do route planning.  */
public class NavigationApiNative {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public NavigationApiNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(NavigationApiNative obj) {
    // Null maps to pointer 0, so a missing wrapper can be handed to native code without a separate
    // check.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // A zero pointer means already released, so later calls, including the finalizer's, do
    // nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiNavigationJNI.delete_NavigationApiNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public NavigationApiNative(NavClientContextNative context) {
    // Both constructors pass true, so a wrapper made here owns its native object and frees it in
    // delete.
    this(TomTomWelneNixNavCLApiNavigationJNI.new_NavigationApiNative__SWIG_0(NavClientContextNative.getCPtr(context), context), true);
  }

  public NavigationApiNative(NavigationApiNative aOther) {
    this(TomTomWelneNixNavCLApiNavigationJNI.new_NavigationApiNative__SWIG_1(NavigationApiNative.getCPtr(aOther), aOther), true);
  }

  public void close() {
    TomTomWelneNixNavCLApiNavigationJNI.NavigationApiNative_close(swigCPtr, this);
  }

  public Route planAndActivateFastestRoute(Coordinates firstStop, Coordinates lastStop) {
    // The Route is created with ownership true, so its delete or finalizer frees the route apart
    // from this object.
    return new Route(TomTomWelneNixNavCLApiNavigationJNI.NavigationApiNative_planAndActivateFastestRoute(swigCPtr, this, Coordinates.getCPtr(firstStop), firstStop, Coordinates.getCPtr(lastStop), lastStop), true);
  }

}
