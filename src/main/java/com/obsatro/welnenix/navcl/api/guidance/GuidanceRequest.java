package com.obsatro.welnenix.navcl.api.guidance;

import com.obsatro.welnenix.navcl.api.navigation.Route;

/**
 * GuidanceRequest is used to describe a guidance request to a {@link GuidanceMessenger}.
 *
 */
public class GuidanceRequest {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public GuidanceRequest(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GuidanceRequest obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Safe to call repeatedly. The native request is freed only while this wrapper owns it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiGuidanceJNI.delete_GuidanceRequest(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public GuidanceRequest() {
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_GuidanceRequest__SWIG_0(), true);
  }

  public GuidanceRequest(GuidanceRequest other) {
    // The copy owns its own native request. A null other is passed as address 0.
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_GuidanceRequest__SWIG_1(GuidanceRequest.getCPtr(other), other), true);
  }

  /**
   * Sets the Route for which guidance is requested.
   *
   * @param routeHandle the Route
   * @return this request
   */
  public GuidanceRequest setRouteHandle(Route routeHandle) {
    // A null route is passed as address 0. Each setter returns this so calls can be chained.
    TomTomWelneNixNavCLApiGuidanceJNI.GuidanceRequest_setRouteHandle__SWIG_0(swigCPtr, this, Route.getCPtr(routeHandle), routeHandle);
    return this;
  }

  /**
   * Sets the Route handle for which guidance is requested.
   *
   * @param routeHandle the Route handle
   * @return this request
   */
  public GuidanceRequest setRouteHandle(long routeHandle) {
    TomTomWelneNixNavCLApiGuidanceJNI.GuidanceRequest_setRouteHandle__SWIG_1(swigCPtr, this, routeHandle);
    return this;
  }

  /**
   * Sets the offset from the start of the Route where guidance generation should start.
   *
   * Optional. Defaults to 0 (the start of the Route). Must be (strictly) smaller than the end
   * offset. Value should be specified in cm.
   *
   * @param offset the start offset in cm
   * @return this request
   */
  public GuidanceRequest setStartRouteOffsetInCm(int offset) {
    // Offsets are int centimetres, so the largest is 2,147,483,647 cm, about 21,475 km. For
    // example, 1.5 km is 150000. The start must stay strictly below the end offset.
    TomTomWelneNixNavCLApiGuidanceJNI.GuidanceRequest_setStartRouteOffsetInCm(swigCPtr, this, offset);
    return this;
  }

  /**
   * Sets the offset from the start of the Route where guidance generation should end.
   *
   * Optional. Defaults to the size of the Route (the end of the Route). Must be (strictly) larger
   * than the start offset. Value should be specified in cm.
   *
   * @param offset the end offset in cm
   * @return this request
   */
  public GuidanceRequest setEndRouteOffsetInCm(int offset) {
    TomTomWelneNixNavCLApiGuidanceJNI.GuidanceRequest_setEndRouteOffsetInCm(swigCPtr, this, offset);
    return this;
  }

}
