/*
 * Holds a pointer to a native curtain and whether this wrapper owns it. It offers only pointer
 * access and cleanup.
 */
package com.obsatro.welnenix.map;

/** A curtain on a layer, made by a {@link CurtainBuilder}. */
public class Curtain {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public Curtain(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Curtain obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees the native curtain only when owned, then zeroes the pointer so repeated calls do
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_Curtain(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }
}
