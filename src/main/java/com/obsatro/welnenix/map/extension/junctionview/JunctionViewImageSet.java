/*
 * Wraps a native set of junction view images with a count and accessors for the background,
 * maneuver, signpost and indexed images. Each accessor returns null when native code returns
 * address 0. Otherwise it returns a JunctionViewImage that does not own its native object, so the
 * image wrappers never free the images.
 */
package com.obsatro.welnenix.map.extension.junctionview;

public class JunctionViewImageSet {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public JunctionViewImageSet(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(JunctionViewImageSet obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomJunctionViewJNI.delete_JunctionViewImageSet(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }
  
  public long getSize() {
    return TomTomJunctionViewJNI.JunctionViewImageSet_getSize(swigCPtr, this);
  }
  
  
  public JunctionViewImage getBackgroundImage() {
    long cPtr = TomTomJunctionViewJNI.JunctionViewImageSet_getBackgroundImage(swigCPtr, this);
    // With ownership false, the image's delete frees nothing; use the image only while this set
    // has not been deleted.
    return (cPtr == 0) ? null : new JunctionViewImage(cPtr, false);
  }
  
  
  public JunctionViewImage getManeuverImage() {
    long cPtr = TomTomJunctionViewJNI.JunctionViewImageSet_getManeuverImage(swigCPtr, this);
    return (cPtr == 0) ? null : new JunctionViewImage(cPtr, false);
  }
  
  
  public JunctionViewImage getSignpostImage() {
    long cPtr = TomTomJunctionViewJNI.JunctionViewImageSet_getSignpostImage(swigCPtr, this);
    return (cPtr == 0) ? null : new JunctionViewImage(cPtr, false);
  }
  
  
  /**
   * Java does no bounds check; the index goes straight to native code, and getSize gives the
   * count.
   */
  public JunctionViewImage getImage(long index) {
    long cPtr = TomTomJunctionViewJNI.JunctionViewImageSet_getImage(swigCPtr, this, index);
    return (cPtr == 0) ? null : new JunctionViewImage(cPtr, false);
  }
  
}
