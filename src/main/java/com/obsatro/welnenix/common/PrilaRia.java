/*
 * Wraps a native object behind a raw pointer, made from a given pointer or by copying another
 * wrapper. Each getter and the equality test pass that pointer to the JNI class, and delete()
 * frees it only when this wrapper owns it.
 */
package com.obsatro.welnenix.common;

public class PrilaRia {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public PrilaRia(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PrilaRia obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Ownership is cleared before the native release and the pointer is zeroed after it, so a
    // second delete() or a later finalize() does nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixCommonJNI.delete_PrilaRia(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public PrilaRia(PrilaRia prilaria) {
    this(TomTomWelneNixCommonJNI.new_PrilaRia__SWIG_0(PrilaRia.getCPtr(prilaria), prilaria), true);
  }

  private boolean _equals(PrilaRia other) {
    return TomTomWelneNixCommonJNI.PrilaRia__equals(swigCPtr, this, PrilaRia.getCPtr(other), other);
  }

  public String getRoadNumber() {
    return TomTomWelneNixCommonJNI.PrilaRia_getRoadNumber(swigCPtr, this);
  }

  public String getIconSetId() {
    return TomTomWelneNixCommonJNI.PrilaRia_getIconSetId(swigCPtr, this);
  }

  public String getAdditionalText() {
    return TomTomWelneNixCommonJNI.PrilaRia_getAdditionalText(swigCPtr, this);
  }

  public boolean equals(Object other) {
    if (other instanceof PrilaRia) {
      PrilaRia swig = (PrilaRia) other;
      return _equals(swig);
    }
    else {
      return false;
    }
  }

  public int hashCode() {
    int ret = 17;
    // For example, if the three strings hash to 1, 2 and 3, the result is ((527+1)*31+2)*31+3 =
    // 507473.
    ret = 31 * ret + getRoadNumber().hashCode();
    ret = 31 * ret + getIconSetId().hashCode();
    ret = 31 * ret + getAdditionalText().hashCode();
    return ret;
  }

}
