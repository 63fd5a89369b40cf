/*
 * Handle for an open guidance window returned by GuidanceApiNative.createGuidanceWindow. close
 * ends the window natively, while delete separately frees the native object when this wrapper owns
 * it.
 */
package com.obsatro.welnenix.guidance;

public class GuidanceWindowNative {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  /**
   * Windows from createGuidanceWindow arrive here with cMemoryOwn set to true.
   */
  public GuidanceWindowNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(GuidanceWindowNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings("deprecation")
public void finalize() {
    delete();
  }

public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixGuidanceJNI.delete_GuidanceWindowNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

public void close() {
  TomTomWelneNixGuidanceJNI.GuidanceWindowNative_close(swigCPtr, this);
}

}
