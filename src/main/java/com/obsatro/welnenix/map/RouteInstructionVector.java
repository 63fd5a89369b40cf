/*
 * Exposes a native vector of RouteInstruction as a java.util.List, so callers can index, add,
 * remove and iterate it like an ordinary list while every read and write goes through a JNI call
 * on the native handle. Public list methods bump modCount where they change the structure, then
 * delegate to private do* helpers that pass the handle and this. All methods share the handle and
 * the ownership flag. After delete() the handle is zero.
 */
package com.obsatro.welnenix.map;

public class RouteInstructionVector extends java.util.AbstractList<RouteInstruction> implements java.util.RandomAccess {
  /**
   * True when delete() must free the native vector; it is cleared before the free, so the free can
   * run at most once.
   */
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  /**
   * Adopts an existing native vector without copying it; cMemoryOwn decides whether this wrapper
   * frees it later.
   */
  public RouteInstructionVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(RouteInstruction x) {
    TomTomWelneNixMapJNI.RouteInstructionVector_doAdd__SWIG_0(swigCPtr, this, RouteInstruction.getCPtr(x), x);
  }

  private RouteInstruction doGet(int index) {
    // The element is wrapped with ownership false, so its wrapper does not claim it; doRemove and
    // doSet instead mark their results as owned.
    return new RouteInstruction(TomTomWelneNixMapJNI.RouteInstructionVector_doGet(swigCPtr, this, index), false);
  }

  private RouteInstruction doRemove(int index) {
    return new RouteInstruction(TomTomWelneNixMapJNI.RouteInstructionVector_doRemove(swigCPtr, this, index), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixMapJNI.RouteInstructionVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private RouteInstruction doSet(int index, RouteInstruction e) {
    return new RouteInstruction(TomTomWelneNixMapJNI.RouteInstructionVector_doSet(swigCPtr, this, index, RouteInstruction.getCPtr(e), e), true);
  }

  private int doSize() {
    return TomTomWelneNixMapJNI.RouteInstructionVector_doSize(swigCPtr, this);
  }

  /**
   * Null maps to a zero handle, which is what the JNI calls receive for a missing argument.
   */
  public static long getCPtr(RouteInstructionVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Reports reserved native storage, which can exceed size(); reserve(n) raises it without adding
   * elements.
   */
  public long capacity() {
    return TomTomWelneNixMapJNI.RouteInstructionVector_capacity(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixMapJNI.RouteInstructionVector_clear(swigCPtr, this);
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Synchronized so that a direct call and the finalizer cannot both free the handle. A borrowed
   * wrapper, built with false, only forgets its handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_RouteInstructionVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean isEmpty() {
    return TomTomWelneNixMapJNI.RouteInstructionVector_isEmpty(swigCPtr, this);
  }

  /**
   * Bumping modCount lets AbstractList iterators detect the structural change and fail fast
   * instead of walking a shortened vector.
   */
  @Override
  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    TomTomWelneNixMapJNI.RouteInstructionVector_reserve(swigCPtr, this, n);
  }

  @Override
  public int size() {
    return doSize();
  }

  public RouteInstructionVector() {
    this(TomTomWelneNixMapJNI.new_RouteInstructionVector__SWIG_0(), true);
  }

  /**
   * The new wrapper owns a separate native copy of other, so later changes to either vector do not
   * show in the other.
   */
  public RouteInstructionVector(RouteInstructionVector other) {
    this(TomTomWelneNixMapJNI.new_RouteInstructionVector__SWIG_1(RouteInstructionVector.getCPtr(other), other), true);
  }

  public RouteInstructionVector(int size, RouteInstruction e) {
    this(TomTomWelneNixMapJNI.new_RouteInstructionVector__SWIG_2(size, RouteInstruction.getCPtr(e), e), true);
  }

  private void doAdd(int index, RouteInstruction x) {
    TomTomWelneNixMapJNI.RouteInstructionVector_doAdd__SWIG_1(swigCPtr, this, index, RouteInstruction.getCPtr(x), x);
  }

  @Override
  public RouteInstruction get(int index) {
    return doGet(index);
  }

  @Override
  public RouteInstruction remove(int index) {
    modCount++;
    return doRemove(index);
  }

  @Override
  public RouteInstruction set(int index, RouteInstruction e) {
    return doSet(index, e);
  }

  @Override
  public boolean add(RouteInstruction x) {
    modCount++;
    doAdd(x);
    return true;
  }

  /**
   * Starts empty and appends each element in array order, one JNI call per element; an empty array
   * gives an empty vector.
   */
  public RouteInstructionVector(RouteInstruction[] initialElements) {
    this();
    for (RouteInstruction element : initialElements) {
      add(element);
    }
  }

  @Override
  public void add(int index, RouteInstruction x) {
    modCount++;
    doAdd(index, x);
  }

  public RouteInstructionVector(Iterable<RouteInstruction> initialElements) {
    this();
    for (RouteInstruction element : initialElements) {
      add(element);
    }
  }

}
