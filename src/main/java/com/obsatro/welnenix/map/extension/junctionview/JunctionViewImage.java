/*
 * Wraps a native junction view image. getData returns the image bytes, and getFormat converts the
 * native integer format code to JunctionViewImageFormat, throwing IllegalArgumentException for an
 * unknown code.
 */
package com.obsatro.welnenix.map.extension.junctionview;

public class JunctionViewImage {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  /**
   * Images from JunctionViewImageSet getters arrive with ownership false, so their delete only
   * clears the address.
   */
  public JunctionViewImage(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(JunctionViewImage obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomJunctionViewJNI.delete_JunctionViewImage(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }
  
  public byte[] getData() {
    return TomTomJunctionViewJNI.JunctionViewImage_getData(swigCPtr, this);
  }
  
  public JunctionViewImageFormat getFormat() {
    return JunctionViewImageFormat.swigToEnum(TomTomJunctionViewJNI.JunctionViewImage_getFormat(swigCPtr, this));
  }
  
}
