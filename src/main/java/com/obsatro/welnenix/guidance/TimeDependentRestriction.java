/*
 * Wraps a native time-dependent restriction and exposes only whether it is valid and whether it is
 * active, each answered by one native call on the stored address. The copy constructor makes an
 * owned native copy, and delete frees the native object once, and only if owned.
 */
package com.obsatro.welnenix.guidance;

public class TimeDependentRestriction {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public TimeDependentRestriction(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(TimeDependentRestriction obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixGuidanceJNI.delete_TimeDependentRestriction(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public TimeDependentRestriction(TimeDependentRestriction other) {
    this(TomTomWelneNixGuidanceJNI.new_TimeDependentRestriction__SWIG_0(TimeDependentRestriction.getCPtr(other), other), true);
  }

  public boolean isActive() {
    // The time rule lives on the native side; the Java object holds no state except the address
    // and the ownership flag.
    return TomTomWelneNixGuidanceJNI.TimeDependentRestriction_isActive(swigCPtr, this);
  }

  public boolean isValid() {
    return TomTomWelneNixGuidanceJNI.TimeDependentRestriction_isValid(swigCPtr, this);
  }

}
