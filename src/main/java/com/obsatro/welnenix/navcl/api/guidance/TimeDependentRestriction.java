/*
 * Wraps a native time-dependent restriction behind a raw address and forwards its activity and
 * validity checks to the JNI class with that address. The native object is freed only if this
 * wrapper owns it, at most once, through delete or finalization, after which the address is 0.
 */
package com.obsatro.welnenix.navcl.api.guidance;

public class TimeDependentRestriction {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public TimeDependentRestriction(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(TimeDependentRestriction obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is dropped before the native delete, so a second call cannot free the object
        // again.
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiGuidanceJNI.delete_TimeDependentRestriction(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public TimeDependentRestriction(TimeDependentRestriction other) {
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_TimeDependentRestriction__SWIG_0(getCPtr(other), other), true);
  }
  
  public boolean isActive() {
    return TomTomWelneNixNavCLApiGuidanceJNI.TimeDependentRestriction_isActive(swigCPtr, this);
  }
  
  public boolean isValid() {
    return TomTomWelneNixNavCLApiGuidanceJNI.TimeDependentRestriction_isValid(swigCPtr, this);
  }
  
}
