/*
 * Presents a native list of avoid categories as a Java List; every read and write goes through the
 * native bindings using the handle in swigCPtr. Categories cross the boundary as their integer
 * swigValue and come back through AvoidCategory.swigToEnum. Adds and removes bump modCount so
 * iterators inherited from AbstractList fail fast. The native memory is released by delete(),
 * called directly or from finalize().
 */
package com.obsatro.welnenix.navigation;

import java.util.AbstractList;
import java.util.RandomAccess;

public class AvoidCategoryList extends AbstractList<AvoidCategory> implements RandomAccess {
  /**
   * Native handle of the list; it becomes 0 once delete() has run.
   */
  private transient long swigCPtr;
  /**
   * When true, delete() frees the native list; a wrapper built with cMemoryOwn false only drops
   * its handle.
   */
  public transient boolean swigCMemOwn;

  public AvoidCategoryList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public AvoidCategoryList() {
    this(TomTomWelneNixNavigationJNI.new_AvoidCategoryList__SWIG_0(), true);
  }
  
  /**
   * Starts from an empty native list and appends each element in iteration order, so a null
   * element fails with NullPointerException when add calls swigValue() on it.
   */
  public AvoidCategoryList(java.lang.Iterable<AvoidCategory> from) {
    this();
    for (AvoidCategory element : from) {
      add(element);
    }
  }

  /**
   * The native side builds a copy of the other list, and this wrapper owns that copy.
   */
  public AvoidCategoryList(AvoidCategoryList other) {
    this(TomTomWelneNixNavigationJNI.new_AvoidCategoryList__SWIG_1(AvoidCategoryList.getCPtr(other), other), true);
  }

  /**
   * Builds count copies of value, e.g. (3, TOLL) gives [TOLL, TOLL, TOLL].
   */
  public AvoidCategoryList(int count, AvoidCategory value) {
    this(TomTomWelneNixNavigationJNI.new_AvoidCategoryList__SWIG_2(count, value.swigValue()), true);
  }
  
  public AvoidCategoryList(AvoidCategory[] from) {
    this();
    for (AvoidCategory element : from) {
      add(element);
    }
  }

  /**
   * Returns 0 for null so a missing list can be passed on as a zero handle.
   */
  public static long getCPtr(AvoidCategoryList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public boolean isEmpty() {
    return TomTomWelneNixNavigationJNI.AvoidCategoryList_isEmpty(swigCPtr, this);
  }

  public long capacity() {
    return TomTomWelneNixNavigationJNI.AvoidCategoryList_capacity(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixNavigationJNI.AvoidCategoryList_clear(swigCPtr, this);
  }

  public void reserve(long min_capacity) {
    TomTomWelneNixNavigationJNI.AvoidCategoryList_reserve(swigCPtr, this, min_capacity);
  }
  
  private int doSize() {
    return TomTomWelneNixNavigationJNI.AvoidCategoryList_doSize(swigCPtr, this);
  }

  @Override
  public int size() {
    return doSize();
  }

  private void doRemoveRange(int from, int to) {
    TomTomWelneNixNavigationJNI.AvoidCategoryList_doRemoveRange(swigCPtr, this, from, to);
  }

  /**
   * modCount rises before the native call, so an open iterator throws
   * ConcurrentModificationException on its next step.
   */
  @Override
  public void removeRange(int from, int to) {
    modCount++;
    doRemoveRange(from, to);
  }
  
  private void doAdd(int index, AvoidCategory value) {
    TomTomWelneNixNavigationJNI.AvoidCategoryList_doAdd__SWIG_1(swigCPtr, this, index, value.swigValue());
  }

  public void add(int index, AvoidCategory value) {
    modCount++;
    doAdd(index, value);
  }
  
  /**
   * Throws IllegalArgumentException if the native side returns an integer that no constant
   * carries.
   */
  private AvoidCategory doGet(int index) {
    return AvoidCategory.swigToEnum(TomTomWelneNixNavigationJNI.AvoidCategoryList_doGet(swigCPtr, this, index));
  }

  @Override
  public AvoidCategory get(int index) {
    return doGet(index);
  }
  
  private AvoidCategory doSet(int index, AvoidCategory value) {
    return AvoidCategory.swigToEnum(TomTomWelneNixNavigationJNI.AvoidCategoryList_doSet(swigCPtr, this, index, value.swigValue()));
  }

  /**
   * Replacing an element does not change the size, so modCount stays the same; the previous
   * element is returned.
   */
  @Override
  public AvoidCategory set(int index, AvoidCategory value) {
    return doSet(index, value);
  }

  private AvoidCategory doRemove(int index) {
    return AvoidCategory.swigToEnum(TomTomWelneNixNavigationJNI.AvoidCategoryList_doRemove(swigCPtr, this, index));
  }

  @Override
  public AvoidCategory remove(int index) { 
    modCount++;   
    return doRemove(index);
  }
  
  private void doAdd(AvoidCategory value) {
    TomTomWelneNixNavigationJNI.AvoidCategoryList_doAdd__SWIG_0(swigCPtr, this, value.swigValue());
  }

  /**
   * Always returns true, as the List contract asks of a list that accepted the element.
   */
  @Override
  public boolean add(AvoidCategory value) {
    modCount++;
    doAdd(value);
    return true;
  }
  
  /**
   * The native delete runs at most once because swigCMemOwn is cleared first, and swigCPtr is
   * zeroed even for a wrapper that never owned the memory.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavigationJNI.delete_AvoidCategoryList(swigCPtr);
      }

      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }
}
