/*
 * Presents a native vector of RoutePoint as a random-access java.util.List. Each List operation
 * turns into a JNI call on the shared native handle: reads go through doGet and doSize, and
 * structural changes bump modCount first so iterators notice them. The wrapper owns the native
 * vector only when it was created here or adopted with ownership true. Only in that case does
 * delete(), or the finalizer, free it.
 */
package com.obsatro.welnenix.map;

public class RoutePointVector extends java.util.AbstractList<RoutePoint> implements java.util.RandomAccess {
  public transient boolean swigCMemOwn;
  /**
   * Native address of the vector; zero after delete().
   */
  private transient long swigCPtr;

  public RoutePointVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(RoutePoint x) {
    TomTomWelneNixMapJNI.RoutePointVector_doAdd__SWIG_0(swigCPtr, this, RoutePoint.getCPtr(x), x);
  }

  private RoutePoint doGet(int index) {
    // The returned point is marked not owned, so freeing it stays with the vector; get(i) and
    // set(i, e) rely on this split.
    return new RoutePoint(TomTomWelneNixMapJNI.RoutePointVector_doGet(swigCPtr, this, index), false);
  }

  private RoutePoint doRemove(int index) {
    // The removed point comes back marked as owned, so its wrapper becomes responsible for freeing
    // it.
    return new RoutePoint(TomTomWelneNixMapJNI.RoutePointVector_doRemove(swigCPtr, this, index), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixMapJNI.RoutePointVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private RoutePoint doSet(int index, RoutePoint e) {
    return new RoutePoint(TomTomWelneNixMapJNI.RoutePointVector_doSet(swigCPtr, this, index, RoutePoint.getCPtr(e), e), true);
  }

  private int doSize() {
    return TomTomWelneNixMapJNI.RoutePointVector_doSize(swigCPtr, this);
  }

  public static long getCPtr(RoutePointVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return TomTomWelneNixMapJNI.RoutePointVector_capacity(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixMapJNI.RoutePointVector_clear(swigCPtr, this);
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Ownership is dropped before the native free and the handle is zeroed either way. Example: a
    // vector adopted with false skips the free and only zeroes its handle.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_RoutePointVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean isEmpty() {
    return TomTomWelneNixMapJNI.RoutePointVector_isEmpty(swigCPtr, this);
  }

  @Override
  public void removeRange(int fromIndex, int toIndex) {
    // Only structural changes bump modCount; set replaces in place and leaves it unchanged.
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    TomTomWelneNixMapJNI.RoutePointVector_reserve(swigCPtr, this, n);
  }

  @Override
  public int size() {
    return doSize();
  }

  public RoutePointVector() {
    this(TomTomWelneNixMapJNI.new_RoutePointVector__SWIG_0(), true);
  }

  public RoutePointVector(RoutePointVector other) {
    this(TomTomWelneNixMapJNI.new_RoutePointVector__SWIG_1(RoutePointVector.getCPtr(other), other), true);
  }

  /**
   * Builds a native vector holding size copies of e, owned by this wrapper.
   */
  public RoutePointVector(int size, RoutePoint e) {
    this(TomTomWelneNixMapJNI.new_RoutePointVector__SWIG_2(size, RoutePoint.getCPtr(e), e), true);
  }

  private void doAdd(int index, RoutePoint x) {
    TomTomWelneNixMapJNI.RoutePointVector_doAdd__SWIG_1(swigCPtr, this, index, RoutePoint.getCPtr(x), x);
  }

  @Override
  public RoutePoint get(int index) {
    return doGet(index);
  }

  @Override
  public RoutePoint remove(int index) {
    modCount++;
    return doRemove(index);
  }

  @Override
  public RoutePoint set(int index, RoutePoint e) {
    return doSet(index, e);
  }

  @Override
  public boolean add(RoutePoint x) {
    modCount++;
    doAdd(x);
    return true;
  }

  public RoutePointVector(RoutePoint[] initialElements) {
    this();
    for (RoutePoint element : initialElements) {
      add(element);
    }
  }

  @Override
  public void add(int index, RoutePoint x) {
    modCount++;
    doAdd(index, x);
  }

  /**
   * Works for any Iterable, including another List, appending in iteration order through add.
   */
  public RoutePointVector(Iterable<RoutePoint> initialElements) {
    this();
    for (RoutePoint element : initialElements) {
      add(element);
    }
  }

}
