/*
 * Wraps a native curtain builder. The no-argument constructor allocates a builder that this
 * wrapper owns, and delete or finalize releases it once.
 */
package com.obsatro.welnenix.map;

/** Builds a {@link Curtain} that {@link Layer#addCurtain} adds to a layer. */
public class CurtainBuilder {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public CurtainBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null builder gives 0, so callers can pass a missing builder as a zero pointer.
   */
  public static long getCPtr(CurtainBuilder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_CurtainBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public CurtainBuilder() {
    this(TomTomWelneNixMapJNI.new_CurtainBuilder(), true);
  }
}
