/*
 * Read-only wrapper over a native render-frame snapshot: the chevron heading, chevron position and
 * time are fetched through JNI on every call and are never cached in Java.
 */
package com.obsatro.welnenix.map;

public class RenderFrameSnapshot {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public RenderFrameSnapshot(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RenderFrameSnapshot obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_RenderFrameSnapshot(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public double getChevronHeading() {
    return TomTomWelneNixMapJNI.RenderFrameSnapshot_getChevronHeading(swigCPtr, this);
  }

  public Coordinate getChevronPosition() {
    // Each call builds a new Coordinate wrapper with the ownership flag true; nothing is kept
    // between calls.
    return new Coordinate(TomTomWelneNixMapJNI.RenderFrameSnapshot_getChevronPosition(swigCPtr, this), true);
  }

  public long getTime() {
    return TomTomWelneNixMapJNI.RenderFrameSnapshot_getTime(swigCPtr, this);
  }

}
