package com.obsatro.welnenix.map;

/** Thrown by the native side when a map holder is created with an environment that it cannot use. */
public class InvalidEnvironment extends RuntimeException {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public InvalidEnvironment(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(InvalidEnvironment obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_InvalidEnvironment(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }
}
