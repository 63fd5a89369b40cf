/*
 * Presents a native list of RoadCategory values as a Java random-access List. Each element crosses
 * the JNI boundary as its int swigValue and comes back through RoadCategory.swigToEnum, so the
 * Java object holds only the native address in swigCPtr. Public List methods delegate to private
 * do* helpers, and the structural ones bump modCount first so AbstractList iterators fail fast.
 * delete, which finalize also calls, frees the native memory only when swigCMemOwn is set.
 */
package com.obsatro.welnenix.navigation;

import java.util.AbstractList;
import java.util.RandomAccess;

public class RouteCategoryList extends AbstractList<RoadCategory> implements RandomAccess {
  /**
   * When true, delete frees the native list; it is cleared before the free so a later call never
   * frees it twice.
   */
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public RouteCategoryList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, so a null list reaches native code as a zero address instead of throwing
   * here.
   */
  public static long getCPtr(RouteCategoryList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
      delete();
    }

  /**
   * Synchronized so two threads cannot both pass the nonzero check and free the same list; a
   * wrapper that does not own the list only drops its address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavigationJNI.delete_RouteCategoryList(swigCPtr);
      }

      swigCPtr = 0;
    }
  }

  public RouteCategoryList(RoadCategory[] initialElements) {
    // Allocates an empty owned native list, then appends the elements one by one in array order.
    this();
    for (RoadCategory element : initialElements) {
      add(element);
    }
  }

  public RouteCategoryList(Iterable<RoadCategory> initialElements) {
    this();
    for (RoadCategory element : initialElements) {
      add(element);
    }
  }

  public RoadCategory get(int index) {
    return doGet(index);
  }

  /**
   * Not a structural change, so modCount stays as it is; returns the value that was at index
   * before.
   */
  public RoadCategory set(int index, RoadCategory e) {
    return doSet(index, e);
  }

  public boolean add(RoadCategory e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, RoadCategory e) {
    modCount++;
    doAdd(index, e);
  }

  public RoadCategory remove(int index) {
    modCount++;
    return doRemove(index);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public RouteCategoryList() {
    this(TomTomWelneNixNavigationJNI.new_RouteCategoryList__SWIG_0(), true);
  }

  public RouteCategoryList(RouteCategoryList other) {
    this(TomTomWelneNixNavigationJNI.new_RouteCategoryList__SWIG_1(RouteCategoryList.getCPtr(other), other), true);
  }

  public long capacity() {
    return TomTomWelneNixNavigationJNI.RouteCategoryList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    TomTomWelneNixNavigationJNI.RouteCategoryList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return TomTomWelneNixNavigationJNI.RouteCategoryList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixNavigationJNI.RouteCategoryList_clear(swigCPtr, this);
  }

  /**
   * Builds count entries of value natively; for example, count 3 gives a list of size 3 with every
   * entry equal to value.
   */
  public RouteCategoryList(int count, RoadCategory value) {
    this(TomTomWelneNixNavigationJNI.new_RouteCategoryList__SWIG_2(count, value.swigValue()), true);
  }

  private int doSize() {
    return TomTomWelneNixNavigationJNI.RouteCategoryList_doSize(swigCPtr, this);
  }

  private void doAdd(RoadCategory x) {
    TomTomWelneNixNavigationJNI.RouteCategoryList_doAdd__SWIG_0(swigCPtr, this, x.swigValue());
  }

  private void doAdd(int index, RoadCategory x) {
    TomTomWelneNixNavigationJNI.RouteCategoryList_doAdd__SWIG_1(swigCPtr, this, index, x.swigValue());
  }

  private RoadCategory doRemove(int index) {
    return RoadCategory.swigToEnum(TomTomWelneNixNavigationJNI.RouteCategoryList_doRemove(swigCPtr, this, index));
  }

  private RoadCategory doGet(int index) {
    return RoadCategory.swigToEnum(TomTomWelneNixNavigationJNI.RouteCategoryList_doGet(swigCPtr, this, index));
  }

  private RoadCategory doSet(int index, RoadCategory val) {
    return RoadCategory.swigToEnum(TomTomWelneNixNavigationJNI.RouteCategoryList_doSet(swigCPtr, this, index, val.swigValue()));
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixNavigationJNI.RouteCategoryList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
