/*
 * Wraps a native tollgate record and exposes its name, the name's language code and a validity
 * flag, each read by one native call on the stored address. Copies made through the copy
 * constructor own their native object, and delete releases an owned object once and then clears
 * the address.
 */
package com.obsatro.welnenix.guidance;

public class Tollgate {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public Tollgate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Tollgate obj) {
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
        TomTomWelneNixGuidanceJNI.delete_Tollgate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Tollgate(Tollgate other) {
    this(TomTomWelneNixGuidanceJNI.new_Tollgate__SWIG_0(Tollgate.getCPtr(other), other), true);
  }

  public String getName() {
    return TomTomWelneNixGuidanceJNI.Tollgate_getName(swigCPtr, this);
  }

  public String getNameLanguageCode() {
    return TomTomWelneNixGuidanceJNI.Tollgate_getNameLanguageCode(swigCPtr, this);
  }

  public boolean isValid() {
    // The name getters do not consult this flag.
    return TomTomWelneNixGuidanceJNI.Tollgate_isValid(swigCPtr, this);
  }

  public String toString() {
    return TomTomWelneNixGuidanceJNI.Tollgate_toString(swigCPtr, this);
  }

}
