/*
 * Wraps a native guidance result and exposes its instruction list and route segment list, plus a
 * text form. Both lists are returned as non-owning views over the native data, and this wrapper
 * frees the guidance memory only when it owns it.
 */
package com.obsatro.welnenix.navcl.api.guidance;

import com.obsatro.welnenix.guidance.RouteSegmentList;

public class Guidance {
  public Guidance(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Guidance obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiGuidanceJNI.delete_Guidance(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Guidance(Guidance guidance) {
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_Guidance__SWIG_0(getCPtr(guidance), guidance), true);
  }

  /**
   * Each call builds a new non-owning InstructionList, so deleting it never frees the guidance's
   * instructions.
   */
  public InstructionList getInstructions() {
    return new InstructionList(TomTomWelneNixNavCLApiGuidanceJNI.Guidance_getInstructions(swigCPtr, this), false);
  }

  /**
   * RouteSegmentList comes from another package, yet it is wrapped the same non-owning way.
   */
  public RouteSegmentList getRouteSegments() {
    return new RouteSegmentList(TomTomWelneNixNavCLApiGuidanceJNI.Guidance_getRouteSegments(swigCPtr, this), false);
  }

  public String toString() {
    return TomTomWelneNixNavCLApiGuidanceJNI.Guidance_toString(swigCPtr, this);
  }

  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
}
