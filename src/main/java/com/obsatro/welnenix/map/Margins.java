/*
 * Holds a native margins object for the four sides of the map view; each getter reads one side
 * through TomTomWelneNixMapJNI as a long. Both public constructors create an owned native object,
 * so delete() or finalize() frees it, and later getter calls pass a 0 pointer.
 */
package com.obsatro.welnenix.map;

/**
 * Defines margins for each side of the map view.
 */
public class Margins {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public Margins(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Margins obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_Margins(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public long getBottomMargin() {
    return TomTomWelneNixMapJNI.Margins_getBottomMargin(swigCPtr, this);
  }

  public long getLeftMargin() {
    return TomTomWelneNixMapJNI.Margins_getLeftMargin(swigCPtr, this);
  }

  public long getRightMargin() {
    return TomTomWelneNixMapJNI.Margins_getRightMargin(swigCPtr, this);
  }

  public long getTopMargin() {
    return TomTomWelneNixMapJNI.Margins_getTopMargin(swigCPtr, this);
  }

  public Margins() {
    this(TomTomWelneNixMapJNI.new_Margins__SWIG_0(), true);
  }

  /**
   * Argument order is left, right, top, bottom, which differs from the getters' alphabetical
   * order.
   */
  public Margins(long left, long right, long top, long bottom) {
    this(TomTomWelneNixMapJNI.new_Margins__SWIG_1(left, right, top, bottom), true);
  }

}
