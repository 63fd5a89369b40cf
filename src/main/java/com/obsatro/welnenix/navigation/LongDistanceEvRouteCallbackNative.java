/*
 * Wraps a native callback object for long distance EV route requests, using the same handle and
 * delete rules as the other wrappers. The public no-argument constructor creates the native
 * object, then passes this Java instance to native code through director_connect. Ownership is
 * moved between the two sides with swigReleaseOwnership and swigTakeOwnership.
 * swigDirectorDisconnect drops the handle without freeing it.
 */
package com.obsatro.welnenix.navigation;

/**
 * Call back interface for LongDistanceEvRoute request.<br>
 */
public class LongDistanceEvRouteCallbackNative {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public LongDistanceEvRouteCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(LongDistanceEvRouteCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn=false;
        TomTomWelneNixNavigationJNI.delete_LongDistanceEvRouteCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }
  
  /**
   *  Called when the request has completed.
  * @param code The result code of the request.
  * @param LDEVroute The LongDistanceEvRoute.
  * @param extraData The extra data string.
   */
  public void onLongDistanceEvRoute(LongDistanceEvRouteResultCode code, LongDistanceEvRoute LDEVroute, java.lang.String extraData) {
    // The enum code, the route handle (0 for null) and the string are forwarded. A null code
    // throws NullPointerException first.
    TomTomWelneNixNavigationJNI.LongDistanceEvRouteCallbackNative_onLongDistanceEvRoute(swigCPtr, this, code.swigValue(), LongDistanceEvRoute.getCPtr(LDEVroute), LDEVroute, extraData);
  }
  public void swigDirectorDisconnect() {
    // Clears ownership before calling delete, so delete only zeroes swigCPtr and never calls the
    // native destructor.
    swigCMemOwn = false;
    delete();
  }
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // Tells the native side that the Java wrapper no longer owns the object, matching the cleared
    // flag.
    TomTomWelneNixNavigationJNI.LongDistanceEvRouteCallbackNative_change_ownership(this, swigCPtr, false);
  }
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    // Reverse of swigReleaseOwnership: the flag is set and the native side is told, so delete will
    // now free the object.
    TomTomWelneNixNavigationJNI.LongDistanceEvRouteCallbackNative_change_ownership(this, swigCPtr, true);
  }
  public LongDistanceEvRouteCallbackNative() {
    this(TomTomWelneNixNavigationJNI.new_LongDistanceEvRouteCallbackNative(), true);
    // Must follow the this(...) call, because it needs swigCPtr already set to the new handle.
    TomTomWelneNixNavigationJNI.LongDistanceEvRouteCallbackNative_director_connect(this, swigCPtr, true, true);
  }
  
}
