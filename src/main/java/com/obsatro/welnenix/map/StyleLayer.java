/*
 * Wraps a native style layer through which callers read, set or reset its visibility. Each method
 * passes the held pointer to the native bridge. delete frees the native layer only when this
 * wrapper owns it, and it zeroes the pointer so that repeat calls do nothing.
 */
package com.obsatro.welnenix.map;

public class StyleLayer {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public StyleLayer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(StyleLayer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_StyleLayer(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }
  
  public boolean isVisible() {
    return TomTomWelneNixMapJNI.StyleLayer_isVisible(swigCPtr, this);
  }
  
  public void resetVisibility() {
    // resetVisibility is a separate native call from setVisibility, and the state it restores is
    // decided on the native side.
    TomTomWelneNixMapJNI.StyleLayer_resetVisibility(swigCPtr, this);
  }
  
  public void setVisibility(boolean visible) {
    TomTomWelneNixMapJNI.StyleLayer_setVisibility(swigCPtr, this, visible);
  }
  
}
