package com.obsatro.welnenix.navcl.api.zalrivia;

import com.obsatro.welnenix.navcl.api.NavClientContextNative;

/** Provide access to the driving context */
public class ZalriViaApiNative {
  /**
   * Address of the native object this wrapper stands for; 0 once delete() has run.
   */
  private transient long swigCPtr;
  /**
   * When true, delete() frees the native object; when false it only forgets the pointer.
   */
  protected transient boolean swigCMemOwn;

  public ZalriViaApiNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Yields 0 for null so a null argument reaches native code as a null pointer.
   */
  public static long getCPtr(ZalriViaApiNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native object at most once: ownership is cleared before the free and the pointer
   * zeroed after, so repeated calls and the finalizer do nothing more.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiZalriViaJNI.delete_ZalriViaApiNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The new native object is owned by this wrapper and freed by delete().
   */
  public ZalriViaApiNative(NavClientContextNative context) {
    this(TomTomWelneNixNavCLApiZalriViaJNI.new_ZalriViaApiNative__SWIG_0(NavClientContextNative.getCPtr(context), context), true);
  }

  public ZalriViaApiNative(ZalriViaApiNative other) {
    this(TomTomWelneNixNavCLApiZalriViaJNI.new_ZalriViaApiNative__SWIG_1(ZalriViaApiNative.getCPtr(other), other), true);
  }

  /**
   * Closes the driving context api instance.
   */
  public void close() {
    // Runs natively on the current pointer; after delete() that pointer is 0.
    TomTomWelneNixNavCLApiZalriViaJNI.ZalriViaApiNative_close(swigCPtr, this);
  }

  /**
    * Get driving context timing information object.
    * @return TimingInformation
  */
  public TimingInformation getTimingInformation() {
    // The returned wrapper owns its native object, so each call yields a separate object to be
    // deleted on its own.
    return new TimingInformation(TomTomWelneNixNavCLApiZalriViaJNI.ZalriViaApiNative_getTimingInformation(swigCPtr, this), true);
  }

  /**
    * Get driving context position object.
    * @return Position
  */
  public Position getCurrentPosition() {
    return new Position(TomTomWelneNixNavCLApiZalriViaJNI.ZalriViaApiNative_getCurrentPosition(swigCPtr, this), true);
  }

  /**
    * Get driving context road element object.
    * @return RoadElement
  */
  public RoadElement getRoadElement() {
    return new RoadElement(TomTomWelneNixNavCLApiZalriViaJNI.ZalriViaApiNative_getRoadElement(swigCPtr, this), true);
  }

  /**
   * Adds a listener which is notified every time the current position changes.
   * @param listener on position update
  */
  public void addPositionUpdateListener(PositionUpdateListenerNative listener) {
    // The listener object is passed with its pointer so native code can reach it.
    TomTomWelneNixNavCLApiZalriViaJNI.ZalriViaApiNative_addPositionUpdateListener(swigCPtr, this, PositionUpdateListenerNative.getCPtr(listener), listener);
  }

  /**
   * Tries to remove the specified position updates listener.
   * @param listener on position update
  */
  public void removePositionUpdateListener(PositionUpdateListenerNative listener) {
    TomTomWelneNixNavCLApiZalriViaJNI.ZalriViaApiNative_removePositionUpdateListener(swigCPtr, this, PositionUpdateListenerNative.getCPtr(listener), listener);
  }

}
