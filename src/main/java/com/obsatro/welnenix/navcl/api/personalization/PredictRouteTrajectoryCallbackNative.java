/*
 * Callback handle for route-trajectory prediction results. The no-argument constructor creates a
 * native callback and connects it to this Java instance, so the native side can call back into it.
 * Calls to the two result methods from Java forward to the native implementation. The ownership
 * methods move responsibility for freeing the native object between Java and native code.
 */
package com.obsatro.welnenix.navcl.api.personalization;

import com.obsatro.welnenix.common.Place;

public class PredictRouteTrajectoryCallbackNative {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public PredictRouteTrajectoryCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PredictRouteTrajectoryCallbackNative obj) {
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
        TomTomWelneNixNavCLApiPersonalizationJNI.delete_PredictRouteTrajectoryCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Clears ownership before calling delete, so the native object is left alone and only the
   * address is zeroed.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * The local flag and the native side are both updated, so that afterwards delete and the
   * finalizer free nothing.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixNavCLApiPersonalizationJNI.PredictRouteTrajectoryCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixNavCLApiPersonalizationJNI.PredictRouteTrajectoryCallbackNative_change_ownership(this, swigCPtr, true);
  }

  public void onRouteTrajectoryPredicted(Place departure, PredictedRouteTrajectoryList routeTrajectory) {
    TomTomWelneNixNavCLApiPersonalizationJNI.PredictRouteTrajectoryCallbackNative_onRouteTrajectoryPredicted(swigCPtr, this, Place.getCPtr(departure), departure, PredictedRouteTrajectoryList.getCPtr(routeTrajectory), routeTrajectory);
  }

  public void onPredictRouteTrajectoryFailed(Place departure, PredictRouteTrajectoryErrorCode errorCode) {
    // A null errorCode throws NullPointerException before the native call, because its int value
    // is read first.
    TomTomWelneNixNavCLApiPersonalizationJNI.PredictRouteTrajectoryCallbackNative_onPredictRouteTrajectoryFailed(swigCPtr, this, Place.getCPtr(departure), departure, errorCode.swigValue());
  }

  public PredictRouteTrajectoryCallbackNative() {
    this(TomTomWelneNixNavCLApiPersonalizationJNI.new_PredictRouteTrajectoryCallbackNative(), true);
    // Connecting must follow this(...), because swigCPtr and swigCMemOwn are only set by that
    // constructor.
    TomTomWelneNixNavCLApiPersonalizationJNI.PredictRouteTrajectoryCallbackNative_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
