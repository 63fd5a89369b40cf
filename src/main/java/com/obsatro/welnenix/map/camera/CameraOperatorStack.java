/*
 * Wraps a native stack of camera operators and creates built-in operators for it. Push and remove
 * forward to native code, while a Java set keeps a reference to each pushed operator until it is
 * removed. Each factory method returns null when native code yields a zero handle and an owned
 * wrapper otherwise, and created operators are not tracked until pushed.
 */
package com.obsatro.welnenix.map.camera;

import java.util.HashSet;
import java.util.Set;

public class CameraOperatorStack {
  public CameraOperatorStack(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CameraOperatorStack obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public transient boolean swigCMemOwn;

  private transient long swigCPtr;

  /**
   * Zeroes the handle after the first call so repeats do nothing, and frees the native stack only
   * when owned.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapCameraJNI.delete_CameraOperatorStack(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }
  /**
   * A set, so pushing the same operator twice keeps one entry and a single remove drops it.
   */
  private final Set<CameraOperator> mCameraOperatorList = new HashSet<CameraOperator>();

  private void doPushCameraOperator(CameraOperator op) {
     TomTomWelneNixMapCameraJNI.CameraOperatorStack_doPushCameraOperator(swigCPtr, this, CameraOperator.getCPtr(op), op);
  }

  /**
   * Adds to the set before the native push, so the operator is already held when native code first
   * receives it.
   */
  public void pushCameraOperator(CameraOperator op) {
     mCameraOperatorList.add(op);
     doPushCameraOperator(op);
  }

  private void doRemoveCameraOperator(CameraOperator op) {
     TomTomWelneNixMapCameraJNI.CameraOperatorStack_doRemoveCameraOperator(swigCPtr, this, CameraOperator.getCPtr(op), op);
  }

  /**
   * Removes natively first and drops the Java reference only afterwards, so the operator stays
   * held until the native removal call returns.
   */
  public void removeCameraOperator(CameraOperator op) {
     doRemoveCameraOperator(op);
     mCameraOperatorList.remove(op);
  }

  public OverviewCameraOperator createOverviewCameraOperator() {
    long cPtr = TomTomWelneNixMapCameraJNI.CameraOperatorStack_createOverviewCameraOperator(swigCPtr, this);
    // A zero handle gives null, otherwise the result is wrapped as an owned
    // OverviewCameraOperator, so deleting that wrapper frees the native operator.
    return (cPtr == 0) ? null : new OverviewCameraOperator(cPtr, true);
  }

  public CameraOperator createNorthUpFollowCameraOperator() {
    long cPtr = TomTomWelneNixMapCameraJNI.CameraOperatorStack_createNorthUpFollowCameraOperator__SWIG_0(swigCPtr, this);
    // Each factory below follows the same rule: null for a zero handle, else an owned
    // CameraOperator.
    return (cPtr == 0) ? null : new CameraOperator(cPtr, true);
  }

  public CameraOperator createNorthUpFollowCameraOperator(String name) {
    // Named overloads pass the name string through to the native factory.
    long cPtr = TomTomWelneNixMapCameraJNI.CameraOperatorStack_createNorthUpFollowCameraOperator__SWIG_1(swigCPtr, this, name);
    return (cPtr == 0) ? null : new CameraOperator(cPtr, true);
  }

  public CameraOperator createNorthUpFollowRouteCameraOperator() {
    long cPtr = TomTomWelneNixMapCameraJNI.CameraOperatorStack_createNorthUpFollowRouteCameraOperator__SWIG_0(swigCPtr, this);
    return (cPtr == 0) ? null : new CameraOperator(cPtr, true);
  }

  public CameraOperator createNorthUpFollowRouteCameraOperator(String name) {
    long cPtr = TomTomWelneNixMapCameraJNI.CameraOperatorStack_createNorthUpFollowRouteCameraOperator__SWIG_1(swigCPtr, this, name);
    return (cPtr == 0) ? null : new CameraOperator(cPtr, true);
  }

  public CameraOperator createDirectionUpFollowCameraOperator() {
    long cPtr = TomTomWelneNixMapCameraJNI.CameraOperatorStack_createDirectionUpFollowCameraOperator__SWIG_0(swigCPtr, this);
    return (cPtr == 0) ? null : new CameraOperator(cPtr, true);
  }

  public CameraOperator createDirectionUpFollowCameraOperator(String name) {
    long cPtr = TomTomWelneNixMapCameraJNI.CameraOperatorStack_createDirectionUpFollowCameraOperator__SWIG_1(swigCPtr, this, name);
    return (cPtr == 0) ? null : new CameraOperator(cPtr, true);
  }

  public CameraOperator createFollowRouteCameraOperator() {
    long cPtr = TomTomWelneNixMapCameraJNI.CameraOperatorStack_createFollowRouteCameraOperator__SWIG_0(swigCPtr, this);
    return (cPtr == 0) ? null : new CameraOperator(cPtr, true);
  }

  public CameraOperator createFollowRouteCameraOperator(String name) {
    long cPtr = TomTomWelneNixMapCameraJNI.CameraOperatorStack_createFollowRouteCameraOperator__SWIG_1(swigCPtr, this, name);
    return (cPtr == 0) ? null : new CameraOperator(cPtr, true);
  }

}
