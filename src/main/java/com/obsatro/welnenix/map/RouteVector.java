/*
 * Presents a native vector of Route as a random-access java.util.List. Each list method forwards
 * to a private helper that makes one JNI call with the native handle, and structural changes bump
 * modCount first. Unlike the other vector wrappers, the element-returning helpers map a zero
 * native pointer to null. They wrap every returned Route as owned. delete() frees the native
 * vector only when this wrapper owns it.
 */
package com.obsatro.welnenix.map;

public class RouteVector extends java.util.AbstractList<Route> implements java.util.RandomAccess {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public RouteVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(Route x) {
    TomTomWelneNixMapJNI.RouteVector_doAdd__SWIG_0(swigCPtr, this, Route.getCPtr(x), x);
  }

  private Route doGet(int index) {
    long cPtr = TomTomWelneNixMapJNI.RouteVector_doGet(swigCPtr, this, index);
    // A zero pointer yields null rather than a wrapper around address zero; any other result is
    // wrapped as owned.
    return (cPtr == 0) ? null : new Route(cPtr, true);
  }

  private Route doRemove(int index) {
    long cPtr = TomTomWelneNixMapJNI.RouteVector_doRemove(swigCPtr, this, index);
    // The removed Route is owned by the returned wrapper; it is null when the native side returns
    // zero.
    return (cPtr == 0) ? null : new Route(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixMapJNI.RouteVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private Route doSet(int index, Route e) {
    // Returns the Route that was replaced, or null for a zero pointer; modCount is left alone
    // because the size does not change.
    long cPtr = TomTomWelneNixMapJNI.RouteVector_doSet(swigCPtr, this, index, Route.getCPtr(e), e);
    return (cPtr == 0) ? null : new Route(cPtr, true);
  }

  private int doSize() {
    return TomTomWelneNixMapJNI.RouteVector_doSize(swigCPtr, this);
  }

  public static long getCPtr(RouteVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return TomTomWelneNixMapJNI.RouteVector_capacity(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixMapJNI.RouteVector_clear(swigCPtr, this);
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Runs at most once per handle: the flag is cleared before the native free and the handle is
    // zeroed, so later calls skip both.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_RouteVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean isEmpty() {
    return TomTomWelneNixMapJNI.RouteVector_isEmpty(swigCPtr, this);
  }

  @Override
  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    TomTomWelneNixMapJNI.RouteVector_reserve(swigCPtr, this, n);
  }

  @Override
  public int size() {
    return doSize();
  }

  public RouteVector() {
    this(TomTomWelneNixMapJNI.new_RouteVector__SWIG_0(), true);
  }

  public RouteVector(RouteVector other) {
    // Creates an owned native copy of other, independent of it afterward.
    this(TomTomWelneNixMapJNI.new_RouteVector__SWIG_1(RouteVector.getCPtr(other), other), true);
  }

  public RouteVector(int size, Route e) {
    this(TomTomWelneNixMapJNI.new_RouteVector__SWIG_2(size, Route.getCPtr(e), e), true);
  }

  private void doAdd(int index, Route x) {
    TomTomWelneNixMapJNI.RouteVector_doAdd__SWIG_1(swigCPtr, this, index, Route.getCPtr(x), x);
  }

  @Override
  public Route get(int index) {
    return doGet(index);
  }

  @Override
  public Route remove(int index) {
    modCount++;
    return doRemove(index);
  }

  @Override
  public Route set(int index, Route e) {
    return doSet(index, e);
  }

  @Override
  public boolean add(Route x) {
    modCount++;
    doAdd(x);
    return true;
  }

  /**
   * Appends each Route in array order; the vector starts empty, so the final size equals the array
   * length.
   */
  public RouteVector(Route[] initialElements) {
    this();
    for (Route element : initialElements) {
      add(element);
    }
  }

  @Override
  public void add(int index, Route x) {
    modCount++;
    doAdd(index, x);
  }

  public RouteVector(Iterable<Route> initialElements) {
    this();
    for (Route element : initialElements) {
      add(element);
    }
  }

}
