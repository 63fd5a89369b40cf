/*
 * Handle to one native predicted route trajectory, giving its polyline, confidence level and
 * native string form. The copy constructor makes an owned native copy, and delete frees it only
 * when owned.
 */
package com.obsatro.welnenix.navcl.api.personalization;

import com.obsatro.welnenix.common.Polyline;

public class PredictedRouteTrajectory {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public PredictedRouteTrajectory(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PredictedRouteTrajectory obj) {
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
        // Reached only once per owned object, because the flag is cleared just before this call.
        TomTomWelneNixNavCLApiPersonalizationJNI.delete_PredictedRouteTrajectory(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public PredictedRouteTrajectory(PredictedRouteTrajectory other) {
    this(TomTomWelneNixNavCLApiPersonalizationJNI.new_PredictedRouteTrajectory__SWIG_0(PredictedRouteTrajectory.getCPtr(other), other), true);
  }

  public Polyline getPolyline() {
    // The returned Polyline does not own its native data, so deleting it frees nothing.
    return new Polyline(TomTomWelneNixNavCLApiPersonalizationJNI.PredictedRouteTrajectory_getPolyline(swigCPtr, this), false);
  }

  public double getConfidenceLevel() {
    // The value comes straight from native code; Java applies no range or rounding.
    return TomTomWelneNixNavCLApiPersonalizationJNI.PredictedRouteTrajectory_getConfidenceLevel(swigCPtr, this);
  }

  public String toString() {
    return TomTomWelneNixNavCLApiPersonalizationJNI.PredictedRouteTrajectory_toString(swigCPtr, this);
  }

}
