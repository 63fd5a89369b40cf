/*
 * Presents a native list of CategoryType values as a java.util.List. Every operation goes through
 * JNI with this wrapper's native pointer, and elements cross as integer codes: swigValue on the
 * way in and CategoryType.swigToEnum on the way out. A wrapper may or may not own its native list,
 * and only an owning wrapper frees it, at most once, in delete or finalize. Adds and removes bump
 * modCount so iterators inherited from AbstractList can detect concurrent modification.
 */
package com.obsatro.welnenix.vehiclehorizon;

import com.obsatro.welnenix.common.CategoryType;

import java.util.AbstractList;
import java.util.RandomAccess;

public class CategoryTypeList extends AbstractList<CategoryType> implements RandomAccess {
  /**
   * Address of the native list; set to 0 once deleted.
   */
  private transient long swigCPtr;
  /**
   * Cleared before the native free, so a second delete or a later finalize cannot free the same
   * list again.
   */
  public transient boolean swigCMemOwn;

  public CategoryTypeList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null list maps to pointer 0.
   */
  public static long getCPtr(CategoryTypeList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixVehicleHorizonJNI.delete_CategoryTypeList(swigCPtr);
      }
      // The pointer is cleared even when the list is not owned, so this wrapper stops using it
      // either way.
      swigCPtr = 0;
    }
  }

  public void clear() {
    TomTomWelneNixVehicleHorizonJNI.CategoryTypeList_clear(swigCPtr, this);
  }

  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public boolean add(CategoryType e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public CategoryType remove(int pos) {
    modCount++;
    return doRemove(pos);
  }

  public void add(int pos, CategoryType e) {
    modCount++;
    doAdd(pos, e);
  }

  /**
   * No modCount change, because replacing an element leaves the size unchanged.
   */
  public CategoryType set(int pos, CategoryType e) {
    return doSet(pos, e);
  }

  public CategoryType get(int pos) {
    return doGet(pos);
  }

  public long capacity() {
    return TomTomWelneNixVehicleHorizonJNI.CategoryTypeList_capacity(swigCPtr, this);
  }

  public void reserve(long nc) {
    TomTomWelneNixVehicleHorizonJNI.CategoryTypeList_reserve(swigCPtr, this, nc);
  }

  public boolean isEmpty() {
    // Asks native code directly instead of comparing size() with zero.
    return TomTomWelneNixVehicleHorizonJNI.CategoryTypeList_isEmpty(swigCPtr, this);
  }

  public CategoryTypeList() {
    this(TomTomWelneNixVehicleHorizonJNI.new_CategoryTypeList__SWIG_0(), true);
  }

  public CategoryTypeList(CategoryTypeList other) {
    // The copy is a separate native list owned by this wrapper.
    this(TomTomWelneNixVehicleHorizonJNI.new_CategoryTypeList__SWIG_1(CategoryTypeList.getCPtr(other), other), true);
  }

  public CategoryTypeList(final Iterable<CategoryType> initialElements) {
    // Starts from an empty owned list and appends in iteration order; a null element throws
    // NullPointerException when its swigValue is read.
    this();
    for (CategoryType element : initialElements) {
      add(element);
    }
  }

  public CategoryTypeList(final CategoryType[] initialElements) {
    this();
    for (CategoryType element : initialElements) {
      add(element);
    }
  }

  public CategoryTypeList(int count, CategoryType value) {
    // Creates count copies of value in one native call; value must not be null.
    this(TomTomWelneNixVehicleHorizonJNI.new_CategoryTypeList__SWIG_2(count, value.swigValue()), true);
  }

  private int doSize() {
    return TomTomWelneNixVehicleHorizonJNI.CategoryTypeList_doSize(swigCPtr, this);
  }

  private void doAdd(CategoryType e) {
    TomTomWelneNixVehicleHorizonJNI.CategoryTypeList_doAdd__SWIG_0(swigCPtr, this, e.swigValue());
  }

  private void doAdd(int pos, CategoryType e) {
    TomTomWelneNixVehicleHorizonJNI.CategoryTypeList_doAdd__SWIG_1(swigCPtr, this, pos, e.swigValue());
  }

  private CategoryType doRemove(int pos) {
    // The native call returns the removed element's code, which is mapped back to a constant.
    return CategoryType.swigToEnum(TomTomWelneNixVehicleHorizonJNI.CategoryTypeList_doRemove(swigCPtr, this, pos));
  }

  private CategoryType doGet(int pos) {
    return CategoryType.swigToEnum(TomTomWelneNixVehicleHorizonJNI.CategoryTypeList_doGet(swigCPtr, this, pos));
  }

  private CategoryType doSet(int pos, CategoryType e) {
    return CategoryType.swigToEnum(TomTomWelneNixVehicleHorizonJNI.CategoryTypeList_doSet(swigCPtr, this, pos, e.swigValue()));
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixVehicleHorizonJNI.CategoryTypeList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
