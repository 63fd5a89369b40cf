package com.obsatro.welnenix.guidance;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * A list backed by a native sequence. Reads and writes cross into native code on every index
 * access.
 */
public class DelayByOffsetList extends AbstractList<DelayByOffset> implements RandomAccess {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public DelayByOffsetList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(DelayByOffset x) {
    TomTomWelneNixGuidanceJNI.DelayByOffsetList_doAdd__SWIG_0(swigCPtr, this, DelayByOffset.getCPtr(x), x);
  }

  private DelayByOffset doGet(int index) {
    // Every read wraps the native result without ownership, so the element stays owned by the
    // list.
    return new DelayByOffset(TomTomWelneNixGuidanceJNI.DelayByOffsetList_doGet(swigCPtr, this, index), false);
  }

  private DelayByOffset doRemove(int index) {
    return new DelayByOffset(TomTomWelneNixGuidanceJNI.DelayByOffsetList_doRemove(swigCPtr, this, index), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixGuidanceJNI.DelayByOffsetList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private DelayByOffset doSet(int index, DelayByOffset val) {
    return new DelayByOffset(TomTomWelneNixGuidanceJNI.DelayByOffsetList_doSet(swigCPtr, this, index, DelayByOffset.getCPtr(val), val), true);
  }

  private int doSize() {
    return TomTomWelneNixGuidanceJNI.DelayByOffsetList_doSize(swigCPtr, this);
  }

  public static long getCPtr(DelayByOffsetList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return TomTomWelneNixGuidanceJNI.DelayByOffsetList_capacity(swigCPtr, this);
  }

  /**
   * Clear the content of the list.
   */
  public void clear() {
    TomTomWelneNixGuidanceJNI.DelayByOffsetList_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixGuidanceJNI.delete_DelayByOffsetList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

	@Override
  public void finalize() {
    delete();
  }

  /**
   * Return true if list is empty.
   */
  public boolean isEmpty() {
    return TomTomWelneNixGuidanceJNI.DelayByOffsetList_isEmpty(swigCPtr, this);
  }

  /**
   * Remove the elements between the given positions.
   */
  public void removeRange(int fromIndex, int toIndex) {
    // Structural removals bump modCount so that live iterators throw
    // ConcurrentModificationException.
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  /**
   * Changes the capacity of the list to the given capacity.
   * <p>This is used, when the user knows approximately how many elements
   * will be added.
   * @param n New capacity for the list.
   */
  public void reserve(long n) {
    // Pre-sizes storage without adding elements.
    TomTomWelneNixGuidanceJNI.DelayByOffsetList_reserve(swigCPtr, this, n);
  }

  /**
   * Return number of elements in the list.
   */
  public int size() {
    return doSize();
  }

  private void doAdd(int index, DelayByOffset val) {
    TomTomWelneNixGuidanceJNI.DelayByOffsetList_doAdd__SWIG_1(swigCPtr, this, index, DelayByOffset.getCPtr(val), val);
  }

  /**
   * Return element at the given position.
   */
  public DelayByOffset get(int index) {
    return doGet(index);
  }

  /**
   * Remove element at the given position.
   */
  public DelayByOffset remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * Replace element at the given position by new value.
   */
  public DelayByOffset set(int index, DelayByOffset val) {
    // set does not touch modCount because the list length does not change.
    return doSet(index, val);
  }

  /**
   * Add element to the end of the list.
   */
  public boolean add(DelayByOffset val) {
    // Always reports true, since the element is always appended.
    modCount++;doAdd(val);
    return true;
  }

  /**
   * Delegates to add for each element. A null array throws NullPointerException, and an empty one
   * leaves the list empty.
   */
  public DelayByOffsetList(DelayByOffset[] initialElements) {
    this();
    for (DelayByOffset element : initialElements) {
      this.add(element);
    }
  }

  /**
   * Insert element at the given position.
   */
  public void add(int index, DelayByOffset val) {
    modCount++; doAdd(index, val);
  }

  /**
   * Consumes the iterable once, in its order.
   */
  public DelayByOffsetList(Iterable<DelayByOffset> initialElements) {
    this();
    for (DelayByOffset element : initialElements) {
      this.add(element);
    }
  }

  public DelayByOffsetList() {
    this(TomTomWelneNixGuidanceJNI.new_DelayByOffsetList__SWIG_0(), true);
  }

  public DelayByOffsetList(DelayByOffsetList const_DelayByOffsetList) {
    // Copies the whole native list. The new list is owned and freed independently.
    this(TomTomWelneNixGuidanceJNI.new_DelayByOffsetList__SWIG_1(getCPtr(const_DelayByOffsetList), const_DelayByOffsetList), true);
  }

  public DelayByOffsetList(int count, DelayByOffset value) {
    // Fills the new list with count copies of value.
    this(TomTomWelneNixGuidanceJNI.new_DelayByOffsetList__SWIG_2(count, DelayByOffset.getCPtr(value), value), true);
  }

}
