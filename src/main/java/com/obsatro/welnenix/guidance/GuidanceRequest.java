/*
 * Holds the native parameters for a guidance request: the route, given either as a Route wrapper
 * or as a raw long handle, plus start and end offsets in centimetres. Each setter writes straight
 * into the native object and returns this, so calls chain, as in new
 * GuidanceRequest().setRouteHandle(route).setStartRouteOffsetInCm(0). The request is then passed
 * by address to GuidanceApiNative.createGuidanceWindow.
 */
package com.obsatro.welnenix.guidance;

import com.obsatro.welnenix.navigation.Route;

/**
 * The request parameters used to generate guidance.
 */
public class GuidanceRequest {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public GuidanceRequest(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(GuidanceRequest obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings("deprecation")
public void finalize() {
    delete();
  }

public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixGuidanceJNI.delete_GuidanceRequest(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

public GuidanceRequest setEndRouteOffsetInCm(int endRouteOffsetInCm) {
  // The offset is an int of centimetres, so the largest value is 2,147,483,647 cm, about 21,474
  // km.
  TomTomWelneNixGuidanceJNI.GuidanceRequest_setEndRouteOffsetInCm(swigCPtr, this, endRouteOffsetInCm);
  return this;
}

public GuidanceRequest setRouteHandle(Route routeHandle) {
  // A null route passes address 0.
  TomTomWelneNixGuidanceJNI.GuidanceRequest_setRouteHandle__SWIG_0(swigCPtr, this, Route.getCPtr(routeHandle), routeHandle);
  return this;
}

public GuidanceRequest setStartRouteOffsetInCm(int startRouteOffsetInCm) {
  TomTomWelneNixGuidanceJNI.GuidanceRequest_setStartRouteOffsetInCm(swigCPtr, this, startRouteOffsetInCm);
  return this;
}

public GuidanceRequest setRouteHandle(long routeHandle) {
  // The raw handle goes through unchanged, without a Route wrapper.
  TomTomWelneNixGuidanceJNI.GuidanceRequest_setRouteHandle__SWIG_1(swigCPtr, this, routeHandle);
  return this;
}

public GuidanceRequest() {
    this(TomTomWelneNixGuidanceJNI.new_GuidanceRequest__SWIG_0(), true);
  }

public GuidanceRequest(GuidanceRequest other) {
    this(TomTomWelneNixGuidanceJNI.new_GuidanceRequest__SWIG_1(GuidanceRequest.getCPtr(other), other), true);
  }

}
