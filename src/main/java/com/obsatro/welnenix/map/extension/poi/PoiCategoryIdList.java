/*
 * Presents a native vector of int category ids as a java.util.List<Integer>. The standard list
 * operations are backed by private do* methods that call native code with the stored pointer, so
 * every read and write goes straight to native memory and nothing is cached in Java. Calls that
 * change the size increase modCount, so iterators inherited from AbstractList detect structural
 * changes made while they are iterating.
 */
package com.obsatro.welnenix.map.extension.poi;

import java.util.AbstractList;
import java.util.RandomAccess;

public  class PoiCategoryIdList extends AbstractList<Integer> implements RandomAccess {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public PoiCategoryIdList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PoiCategoryIdList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapExtensionPoiJNI.delete_PoiCategoryIdList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public long capacity() {
    return TomTomWelneNixMapExtensionPoiJNI.PoiCategoryIdList_capacity(swigCPtr, this);
  }

  private void doAdd(int x) {
    TomTomWelneNixMapExtensionPoiJNI.PoiCategoryIdList_doAdd__SWIG_0(swigCPtr, this, x);
  }

  private void doAdd(int index, int x) {
    TomTomWelneNixMapExtensionPoiJNI.PoiCategoryIdList_doAdd__SWIG_1(swigCPtr, this, index, x);
  }

  private int doRemove(int index) {
    return TomTomWelneNixMapExtensionPoiJNI.PoiCategoryIdList_doRemove(swigCPtr, this, index);
  }

  private int doGet(int index) {
    return TomTomWelneNixMapExtensionPoiJNI.PoiCategoryIdList_doGet(swigCPtr, this, index);
  }

  private int doSet(int index, int value) {
    return TomTomWelneNixMapExtensionPoiJNI.PoiCategoryIdList_doSet(swigCPtr, this, index, value);
  }

  private int doSize() {
    return TomTomWelneNixMapExtensionPoiJNI.PoiCategoryIdList_doSize(swigCPtr, this);
  }

  public PoiCategoryIdList(int size, int value) {
    this(TomTomWelneNixMapExtensionPoiJNI.new_PoiCategoryIdList__SWIG_2(size, value), true);
  }

  /**
   * Starts from an empty native vector and appends one id at a time; the array {5, 9}, for
   * example, gives size 2 with get(1) equal to 9.
   */
  public PoiCategoryIdList(int[] ids) {
    this();
    for (int id : ids) {
      add(id);
    }
  }

  public PoiCategoryIdList(PoiCategoryIdList o) {
    this(TomTomWelneNixMapExtensionPoiJNI.new_PoiCategoryIdList__SWIG_1(getCPtr(o), o), true);
  }

  public PoiCategoryIdList(Iterable<Integer> collection) {
    this();
    // Each element is unboxed, so a null entry throws NullPointerException part-way through, and
    // the ids added before it stay in the native vector.
    for (int i : collection) {
      add(i);
    }
  }

  public PoiCategoryIdList() {
    this(TomTomWelneNixMapExtensionPoiJNI.new_PoiCategoryIdList__SWIG_0(), true);
  }

  public boolean isEmpty() {
    return TomTomWelneNixMapExtensionPoiJNI.PoiCategoryIdList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixMapExtensionPoiJNI.PoiCategoryIdList_clear(swigCPtr, this);
  }

  public void reserve(long n) {
    TomTomWelneNixMapExtensionPoiJNI.PoiCategoryIdList_reserve(swigCPtr, this, n);
  }

  public Integer set(int index, Integer e) {
    // Unboxing a null element throws NullPointerException before the native call. set leaves
    // modCount unchanged because the size does not change.
    return doSet(index, e);
  }

  public Integer remove(int index) {
    modCount++;
    return doRemove(index);
  }

  public Integer get(int index) {
    return doGet(index);
  }

  public int size() {
    return doSize();
  }

  public void add(int index, Integer element) {
    modCount++;
    doAdd(index, element);
  }

  public boolean add(Integer o) {
    modCount++;
    doAdd(o);
    return true;
  }

  /**
   * Overriding removeRange lets AbstractList's bulk removals, such as subList(a, b).clear(),
   * delete the whole range in one native call instead of one element at a time.
   */
  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixMapExtensionPoiJNI.PoiCategoryIdList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
