/*
 * Holds a pointer to a native route and frees it in delete while swigCMemOwn is true. delete
 * resets swigCPtr to 0, so the free happens at most once per wrapper.
 */
package com.obsatro.welnenix.navcl.api.navigation;

/** The data structure for routes.  */
public class Route {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public Route(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Route obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiNavigationJNI.delete_Route(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Route(Route other) {
    // The new wrapper owns the native route built from other; a null other sends pointer 0.
    this(TomTomWelneNixNavCLApiNavigationJNI.new_Route__SWIG_0(Route.getCPtr(other), other), true);
  }

  public String toString() {
    return TomTomWelneNixNavCLApiNavigationJNI.Route_toString(swigCPtr, this);
  }

}
