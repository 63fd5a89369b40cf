/*
 * Wraps a native guidance result and hands out its decision points, instructions and route
 * segments as list wrappers. Each getter wraps the returned native address in a new list object
 * with ownership set to true. Repeated calls therefore produce separate wrapper objects, each
 * responsible for its own native list.
 */
package com.obsatro.welnenix.guidance;

/**
 * Guidance data holding decision points, instructions and route segments.
 */
public class Guidance {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public Guidance(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(Guidance obj) {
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
        TomTomWelneNixGuidanceJNI.delete_Guidance(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

public DecisionPointList getDecisionPoints() {
  // Each call yields a fresh owning wrapper, not a cached one.
  return new DecisionPointList(TomTomWelneNixGuidanceJNI.Guidance_getDecisionPoints(swigCPtr, this), true);
}

public InstructionList getInstructions() {
  return new InstructionList(TomTomWelneNixGuidanceJNI.Guidance_getInstructions(swigCPtr, this), true);
}

public RouteSegmentList getRouteSegments() {
  return new RouteSegmentList(TomTomWelneNixGuidanceJNI.Guidance_getRouteSegments(swigCPtr, this), true);
}

public String toString() {
  return TomTomWelneNixGuidanceJNI.Guidance_toString(swigCPtr, this);
}

public Guidance(Guidance other) {
    this(TomTomWelneNixGuidanceJNI.new_Guidance__SWIG_0(Guidance.getCPtr(other), other), true);
  }

}
