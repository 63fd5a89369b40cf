/*
 * Native callback for route trajectory predictions whose methods can be overridden in Java. The
 * no-argument constructor creates an owned native object and connects it to this instance, so
 * native calls reach a subclass's overrides, as the adapters in Personalization rely on.
 */
package com.obsatro.welnenix.personalization;

import com.obsatro.welnenix.common.Coordinates;

public class PredictRouteTrajectoryCallbackNative {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public PredictRouteTrajectoryCallbackNative(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  public static long getCPtr(PredictRouteTrajectoryCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixPersonalizationJNI.delete_PredictRouteTrajectoryCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void onPredictRouteTrajectoryFailed(Coordinates destination, PredictRouteTrajectoryErrorCode errorCode) {
    // A null errorCode throws NullPointerException before the native call.
    TomTomWelneNixPersonalizationJNI.PredictRouteTrajectoryCallbackNative_onPredictRouteTrajectoryFailed(swigCPtr, this, Coordinates.getCPtr(destination), destination, errorCode.swigValue());
  }

  public void onRouteTrajectoryPredicted(Coordinates destination, PredictedRouteTrajectoryList trajectory) {
    TomTomWelneNixPersonalizationJNI.PredictRouteTrajectoryCallbackNative_onRouteTrajectoryPredicted(swigCPtr, this, Coordinates.getCPtr(destination), destination, PredictedRouteTrajectoryList.getCPtr(trajectory), trajectory);
  }

  /**
   * Clears ownership first, so delete only zeroes the address and leaves the native object alive.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Hands freeing of the native object to native code; swigTakeOwnership below reverses this and
   * sets the flag back to true.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixPersonalizationJNI.PredictRouteTrajectoryCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixPersonalizationJNI.PredictRouteTrajectoryCallbackNative_change_ownership(this, swigCPtr, true);
  }

  public PredictRouteTrajectoryCallbackNative() {
    this(TomTomWelneNixPersonalizationJNI.new_PredictRouteTrajectoryCallbackNative(), true);
    // The connection must follow construction, since it needs the address just stored in swigCPtr.
    TomTomWelneNixPersonalizationJNI.PredictRouteTrajectoryCallbackNative_director_connect(this, swigCPtr, true, true);
  }
}
