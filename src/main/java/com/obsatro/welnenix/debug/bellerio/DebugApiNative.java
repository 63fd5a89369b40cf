/*
 * Wraps a native debug object held as a raw pointer in swigCPtr, and lets callers set or clear a
 * simulated current position. Each request goes to a static native method in the JNI class,
 * together with the pointer, this object and a PositionSetCallbackNative. The native object is
 * freed only while swigCMemOwn is true, through delete() or finalization, and afterwards the
 * pointer is zero.
 */
package com.obsatro.welnenix.debug.bellerio;

import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.navcl.api.NavClientContextNative;

public class DebugApiNative {
  /**
   * When true, delete() frees the native object; delete() clears this flag before the free, so the
   * free runs at most once.
   */
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  /**
   * Adopts an existing native pointer; cMemoryOwn decides whether delete() will later free it.
   */
  public DebugApiNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper instead of dereferencing it, so native calls receive a zero
   * pointer.
   */
  public static long getCPtr(DebugApiNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void clearPosition(PositionSetCallbackNative callback) {
    TomTomWelneNixBelleRioJNI.DebugApiNative_clearPosition(swigCPtr, this, PositionSetCallbackNative.getCPtr(callback), callback);
  }

  public void close() {
    TomTomWelneNixBelleRioJNI.DebugApiNative_close(swigCPtr, this);
  }

  /**
   * Synchronized, and the pointer is zeroed even when it is not owned, so a second call does
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixBelleRioJNI.delete_DebugApiNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Heading and speed cross as plain ints, and the callback as a pointer plus the object, with
   * pointer 0 when the callback is null.
   */
  public void setPosition(Coordinates location, int headingInDegrees, int speedInMetersPerSecond, PositionSetCallbackNative callback) {
    TomTomWelneNixBelleRioJNI.DebugApiNative_setPosition(swigCPtr, this, Coordinates.getCPtr(location), location, headingInDegrees, speedInMetersPerSecond, PositionSetCallbackNative.getCPtr(callback), callback);
  }

  public DebugApiNative(NavClientContextNative navClientContext) {
    // The pointer returned by the native constructor is marked owned, so this wrapper frees it.
    this(TomTomWelneNixBelleRioJNI.new_DebugApiNative__SWIG_0(NavClientContextNative.getCPtr(navClientContext), navClientContext), true);
  }

  public DebugApiNative(DebugApiNative other) {
    this(TomTomWelneNixBelleRioJNI.new_DebugApiNative__SWIG_1(DebugApiNative.getCPtr(other), other), true);
  }

}
