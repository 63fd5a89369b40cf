/*
 * Presents a natively allocated sequence of RoadCategory values as a java.util.List. The object
 * holds only a native handle and an ownership flag. Each list operation forwards to a JNI call,
 * converting enums to their integer values on the way in and back through RoadCategory.swigToEnum
 * on the way out. Native memory is released by delete, called either explicitly or from finalize.
 */
package com.obsatro.welnenix.navigation;

import java.util.AbstractList;
import java.util.RandomAccess;

public class RoadCategoryList extends AbstractList<RoadCategory> implements RandomAccess {
  /**
   * Native address of the backing list; it is 0 after delete.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native list; wrappers built with false leave the freeing to
   * another owner.
   */
  public transient boolean swigCMemOwn;

  public RoadCategoryList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RoadCategoryList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return TomTomWelneNixNavigationJNI.RoadCategoryList_capacity(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixNavigationJNI.RoadCategoryList_clear(swigCPtr, this);
  }

  /**
   * After the first call, later calls and finalize do nothing: the flag is cleared before the
   * native free and the pointer is zeroed afterwards.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavigationJNI.delete_RoadCategoryList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return TomTomWelneNixNavigationJNI.RoadCategoryList_isEmpty(swigCPtr, this);
  }

  /**
   * Structural changes bump modCount so that iterators inherited from AbstractList detect a change
   * made during iteration; set leaves it alone because it does not change the size.
   */
  public void removeRange(int arg0, int arg1) {
    modCount++;
    doRemoveRange(arg0, arg1);
  }

  public void reserve(long n) {
    TomTomWelneNixNavigationJNI.RoadCategoryList_reserve(swigCPtr, this, n);
  }

  public int size() {
    return doSize();
  }

  private void doAdd(RoadCategory arg0) {
    // A null element throws NullPointerException here, before any native call.
    TomTomWelneNixNavigationJNI.RoadCategoryList_doAdd__SWIG_0(swigCPtr, this, arg0.swigValue());
  }

  private void doAdd(int arg0, RoadCategory arg1) {
    TomTomWelneNixNavigationJNI.RoadCategoryList_doAdd__SWIG_1(swigCPtr, this, arg0, arg1.swigValue());
  }

  private RoadCategory doGet(int arg0) {
    // Values returned by the native side go through swigToEnum, which throws
    // IllegalArgumentException for a number that matches no category.
    return RoadCategory.swigToEnum(TomTomWelneNixNavigationJNI.RoadCategoryList_doGet(swigCPtr, this, arg0));
  }

  private RoadCategory doRemove(int arg0) {
    return RoadCategory.swigToEnum(TomTomWelneNixNavigationJNI.RoadCategoryList_doRemove(swigCPtr, this, arg0));
  }

  private void doRemoveRange(int arg0, int arg1) {
    TomTomWelneNixNavigationJNI.RoadCategoryList_doRemoveRange(swigCPtr, this, arg0, arg1);
  }

  private RoadCategory doSet(int arg0, RoadCategory arg1) {
    return RoadCategory.swigToEnum(TomTomWelneNixNavigationJNI.RoadCategoryList_doSet(swigCPtr, this, arg0, arg1.swigValue()));
  }

  private int doSize() {
    return TomTomWelneNixNavigationJNI.RoadCategoryList_doSize(swigCPtr, this);
  }

  public RoadCategoryList(RoadCategory[] initialElements) {
    // Allocates an empty owned native list first, then appends each element in order, so modCount
    // ends equal to the element count.
    this();
    for (RoadCategory element : initialElements) {
      add(element);
    }
  }

  public RoadCategoryList(Iterable<RoadCategory> initialElements) {
    this();
    for (RoadCategory element : initialElements) {
      add(element);
    }
  }

  public RoadCategoryList() {
    // Lists created here own their native memory, so delete frees it.
    this(TomTomWelneNixNavigationJNI.new_RoadCategoryList__SWIG_0(), true);
  }

  public RoadCategoryList(RoadCategoryList arg0) {
    this(TomTomWelneNixNavigationJNI.new_RoadCategoryList__SWIG_1(RoadCategoryList.getCPtr(arg0), arg0), true);
  }

  public RoadCategoryList(int arg0, RoadCategory arg1) {
    this(TomTomWelneNixNavigationJNI.new_RoadCategoryList__SWIG_2(arg0, arg1.swigValue()), true);
  }

  public RoadCategory get(int index) {
    return doGet(index);
  }

  public RoadCategory set(int index, RoadCategory e) {
    return doSet(index, e);
  }

  public void add(int index, RoadCategory e) {
    modCount++;
    doAdd(index, e);
  }

  public RoadCategory remove(int index) {
    modCount++;
    return doRemove(index);
  }

  public boolean add(RoadCategory e) {
    modCount++;
    doAdd(e);
    // Always true, as Collection.add requires of a list that accepted the element.
    return true;
  }

}
