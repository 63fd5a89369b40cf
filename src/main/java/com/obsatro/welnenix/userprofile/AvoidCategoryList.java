/*
 * Presents a native vector of CostModel.AvoidCategory values as a java.util.List, so ordinary
 * collection code can read and edit it while the elements stay in native memory. AbstractList
 * builds iteration, contains, indexOf and equality on top of the size, get, set, add and remove
 * overrides here, and each of those forwards the native handle swigCPtr to the JNI bridge.
 * Elements cross the boundary as ints: swigValue() on the way in and AvoidCategory.swigToEnum on
 * the way out. The native vector is freed at most once, by delete() called directly or from
 * finalize, and only while swigCMemOwn is true.
 */
package com.obsatro.welnenix.userprofile;

import java.util.AbstractList;
import java.util.RandomAccess;

public class AvoidCategoryList extends AbstractList<CostModel.AvoidCategory>
    implements RandomAccess {
  /**
   * Address of the native vector; set to zero by delete(), and later calls then hand that zero
   * handle to native code.
   */
  private transient long swigCPtr;
  /**
   * When true, delete() frees the native vector; when false, the native memory is left for its
   * other holder to free.
   */
  public transient boolean swigCMemOwn;

  public AvoidCategoryList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Null maps to handle 0, so callers can pass an absent list into native calls without a separate
   * check.
   */
  public static long getCPtr(AvoidCategoryList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return TomTomWelneNixUserProfileJNI.AvoidCategoryList_capacity(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixUserProfileJNI.AvoidCategoryList_clear(swigCPtr, this);
  }

  /**
   * Synchronized, and it clears the ownership flag before the native free, so an explicit delete()
   * followed by finalize, or two racing calls, frees the vector only once; the handle is zeroed
   * even when this wrapper never owned it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_AvoidCategoryList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return TomTomWelneNixUserProfileJNI.AvoidCategoryList_isEmpty(swigCPtr, this);
  }

  /**
   * Incrementing modCount makes iterators from AbstractList fail fast if the list changes shape
   * while they are in use.
   */
  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    TomTomWelneNixUserProfileJNI.AvoidCategoryList_reserve(swigCPtr, this, n);
  }

  public AvoidCategoryList() {
    this(TomTomWelneNixUserProfileJNI.new_AvoidCategoryList__SWIG_0(), true);
  }

  public AvoidCategoryList(AvoidCategoryList other) {
    this(TomTomWelneNixUserProfileJNI.new_AvoidCategoryList__SWIG_1(AvoidCategoryList.getCPtr(other), other), true);
  }

  /**
   * Fills the new native vector with count copies of value; a null value throws
   * NullPointerException at swigValue() before any native call.
   */
  public AvoidCategoryList(int count, CostModel.AvoidCategory value) {
    this(TomTomWelneNixUserProfileJNI.new_AvoidCategoryList__SWIG_2(count, value.swigValue()), true);
  }

  private void doAdd(CostModel.AvoidCategory x) {
    TomTomWelneNixUserProfileJNI.AvoidCategoryList_doAdd__SWIG_0(swigCPtr, this, x.swigValue());
  }

  public int size() {
    return doSize();
  }

  private CostModel.AvoidCategory doGet(int index) {
    return CostModel.AvoidCategory.swigToEnum(TomTomWelneNixUserProfileJNI.AvoidCategoryList_doGet(swigCPtr, this, index));
  }

  private CostModel.AvoidCategory doRemove(int index) {
    return CostModel.AvoidCategory.swigToEnum(TomTomWelneNixUserProfileJNI.AvoidCategoryList_doRemove(swigCPtr, this, index));
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixUserProfileJNI.AvoidCategoryList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private CostModel.AvoidCategory doSet(int index, CostModel.AvoidCategory x) {
    return CostModel.AvoidCategory.swigToEnum(TomTomWelneNixUserProfileJNI.AvoidCategoryList_doSet(swigCPtr, this, index, x.swigValue()));
  }

  private int doSize() {
    return TomTomWelneNixUserProfileJNI.AvoidCategoryList_doSize(swigCPtr, this);
  }

  private void doAdd(int index, CostModel.AvoidCategory x) {
    TomTomWelneNixUserProfileJNI.AvoidCategoryList_doAdd__SWIG_1(swigCPtr, this, index, x.swigValue());
  }

  /**
   * Starts from an empty native vector and appends through add(), so elements keep the iteration
   * order; a null element throws NullPointerException after the earlier elements have already been
   * stored.
   */
  public AvoidCategoryList(Iterable<CostModel.AvoidCategory> elements) {
	    this();
	    for (CostModel.AvoidCategory e : elements)
	      add(e);
	  }

	  public AvoidCategoryList(CostModel.AvoidCategory[] elements) {
	    this();
	    for (CostModel.AvoidCategory e : elements)
	      add(e);
	  }

  public CostModel.AvoidCategory get(int index) {
    return doGet(index);
  }

  public CostModel.AvoidCategory remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * Replacing an element does not change the list's shape, so modCount is left alone, matching
   * AbstractList's contract.
   */
  public CostModel.AvoidCategory set(int index, CostModel.AvoidCategory element) {
    return doSet(index, element);
  }

  /**
   * Always returns true, as List.add requires for a list that accepts duplicates.
   */
  public boolean add(CostModel.AvoidCategory element) {
    modCount++;
    doAdd(element);
    return true;
  }

  public void add(int index, CostModel.AvoidCategory element) {
    modCount++;
    doAdd(index, element);
  }

}
