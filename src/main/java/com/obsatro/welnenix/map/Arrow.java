/*
 * Holds a native arrow handle as a long pointer and frees it through the JNI bridge when it owns
 * it; ArrowBuilder.build hands out owning instances, and toString asks the native side for the
 * text.
 */
package com.obsatro.welnenix.map;

/** The common handler to operate on arrows */ 
public class Arrow {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  public Arrow(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Arrow obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees native memory only when owned, then zeroes the pointer so later calls, including the one
   * from finalize, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_Arrow(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public String toString() {
    return TomTomWelneNixMapJNI.Arrow_toString(swigCPtr, this);
  }

}
