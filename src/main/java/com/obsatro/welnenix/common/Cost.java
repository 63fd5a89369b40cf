/*
 * Wraps a native cost record and reads its amount, currency code, validity and text form through
 * the JNI class. Equality is decided by a native comparison rather than Java identity, and
 * hashCode is built in Java from the same native reads. delete frees the native object only when
 * swigCMemOwn is set, and finalize calls delete.
 */
package com.obsatro.welnenix.common;

public class Cost {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  private Object swigCOwner;

  public Cost(long swigCPtr, boolean swigCMemOwn) {
    this.swigCMemOwn = swigCMemOwn;
    this.swigCPtr = swigCPtr;
  }

  private boolean _equals(Cost o) {
    return TomTomWelneNixCommonJNI.Cost__equals(swigCPtr, this, Cost.getCPtr(o), o);
  }

  public static long getCPtr(Cost obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    // Zero means already deleted, so repeated calls are harmless.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixCommonJNI.delete_Cost(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean equals(Object compareObject)
  {
    boolean isEqual = false;
    // A null or non-Cost argument fails instanceof, so the result is false without a native call.
    if (compareObject instanceof Cost)
    {
      isEqual = this._equals((Cost) compareObject);
    }
    return isEqual;
  }

  public void finalize() {
    delete();
  }

  public long getAmount() {
    return TomTomWelneNixCommonJNI.Cost_getAmount(swigCPtr, this);
  }

  public String getCurrencyCode() {
    return TomTomWelneNixCommonJNI.Cost_getCurrencyCode(swigCPtr, this);
  }

  public int hashCode() {
    final int prime = 31;
    int result = 17;
    // Seed 17 and multiplier 31: for amount 100, Long's hash is 100, giving 31*17 + 100 = 627
    // before the currency code is folded in.
    result = prime * result + Long.valueOf(getAmount()).hashCode();
    result = prime * result + getCurrencyCode().hashCode();
    // The last step adds 0 for a valid cost and 1 for an invalid one.
    result = prime * result + (isValid() ? 0 : 1);
    return result;
  }

  public boolean isValid() {
    return TomTomWelneNixCommonJNI.Cost_isValid(swigCPtr, this);
  }

  public String toString() {
    return TomTomWelneNixCommonJNI.Cost_toString(swigCPtr, this);
  }

  public Cost(Cost original) {
    this(TomTomWelneNixCommonJNI.new_Cost__SWIG_0(Cost.getCPtr(original), original), true);
  }

  // Wraps memory owned by another object and keeps that owner reachable.
  public Cost(long cPtr, Object swigCOwner) {
    this(cPtr, false);
    this.swigCOwner = swigCOwner;
  }

}
