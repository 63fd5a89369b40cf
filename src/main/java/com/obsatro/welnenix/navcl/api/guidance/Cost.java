/*
 * Wraps a native cost made of an integer amount and a currency code string, with validity and text
 * form read from the native object. Ownership and release follow the same delete and finalize
 * pattern as the other wrappers.
 */
package com.obsatro.welnenix.navcl.api.guidance;

public class Cost {
  public Cost(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Cost obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees native memory only once and only when owned, then zeroes the pointer so repeated calls
   * are harmless.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiGuidanceJNI.delete_Cost(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The copy is owned by this wrapper (ownership true), independent of who owns the source.
   */
  public Cost(Cost cost) {
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_Cost__SWIG_0(getCPtr(cost), cost), true);
  }

  public int getAmount() {
    return TomTomWelneNixNavCLApiGuidanceJNI.Cost_getAmount(swigCPtr, this);
  }

  public String getCurrencyCode() {
    return TomTomWelneNixNavCLApiGuidanceJNI.Cost_getCurrencyCode(swigCPtr, this);
  }

  public boolean isValid() {
    return TomTomWelneNixNavCLApiGuidanceJNI.Cost_isValid(swigCPtr, this);
  }

  public String toString() {
    return TomTomWelneNixNavCLApiGuidanceJNI.Cost_toString(swigCPtr, this);
  }

  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
}
