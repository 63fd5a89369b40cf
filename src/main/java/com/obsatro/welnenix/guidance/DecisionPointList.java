package com.obsatro.welnenix.guidance;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * A Java list view over a native sequence. Each element access is an indexed native call, hence
 * RandomAccess.
 */
public class DecisionPointList extends AbstractList<DecisionPoint> implements RandomAccess {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public DecisionPointList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(DecisionPoint x) {
    TomTomWelneNixGuidanceJNI.DecisionPointList_doAdd__SWIG_0(swigCPtr, this, DecisionPoint.getCPtr(x), x);
  }

  private DecisionPoint doGet(int index) {
    // Each get returns a new owning wrapper, so deleting it leaves the list element untouched.
    return new DecisionPoint(TomTomWelneNixGuidanceJNI.DecisionPointList_doGet(swigCPtr, this, index), true);
  }

  private DecisionPoint doRemove(int index) {
    return new DecisionPoint(TomTomWelneNixGuidanceJNI.DecisionPointList_doRemove(swigCPtr, this, index), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixGuidanceJNI.DecisionPointList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private DecisionPoint doSet(int index, DecisionPoint val) {
    return new DecisionPoint(TomTomWelneNixGuidanceJNI.DecisionPointList_doSet(swigCPtr, this, index, DecisionPoint.getCPtr(val), val), true);
  }

  private int doSize() {
    return TomTomWelneNixGuidanceJNI.DecisionPointList_doSize(swigCPtr, this);
  }

  public static long getCPtr(DecisionPointList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return TomTomWelneNixGuidanceJNI.DecisionPointList_capacity(swigCPtr, this);
  }

  /**
   * Clear the content of the list.
   */
  public void clear() {
    TomTomWelneNixGuidanceJNI.DecisionPointList_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixGuidanceJNI.delete_DecisionPointList(swigCPtr);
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
    return TomTomWelneNixGuidanceJNI.DecisionPointList_isEmpty(swigCPtr, this);
  }

  /**
   * Remove the elements between the given positions.
   */
  public void removeRange(int fromIndex, int toIndex) {
    // Bumping modCount makes AbstractList iterators fail fast after the list shrinks.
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
    // Only capacity changes; size and modCount stay the same.
    TomTomWelneNixGuidanceJNI.DecisionPointList_reserve(swigCPtr, this, n);
  }

  /**
   * Return number of elements in the list.
   */
  public int size() {
    return doSize();
  }

  private void doAdd(int index, DecisionPoint val) {
    TomTomWelneNixGuidanceJNI.DecisionPointList_doAdd__SWIG_1(swigCPtr, this, index, DecisionPoint.getCPtr(val), val);
  }

  /**
   * Return element at the given position.
   */
  public DecisionPoint get(int index) {
    return doGet(index);
  }

  /**
   * Remove element at the given position.
   */
  public DecisionPoint remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * Replace element at the given position by new value.
   */
  public DecisionPoint set(int index, DecisionPoint val) {
    // Replacing an element keeps the size, so modCount is left unchanged.
    return doSet(index, val);
  }

  /**
   * Add element to the end of the list.
   */
  public boolean add(DecisionPoint val) {
    // modCount is bumped before the native append. The method always returns true, as
    // Collection.add requires when the list changes.
    modCount++;doAdd(val);
    return true;
  }

  /**
   * Starts empty and appends in array order. An empty array gives an empty list, and a null array
   * throws NullPointerException.
   */
  public DecisionPointList(DecisionPoint[] initialElements) {
    this();
    for (DecisionPoint element : initialElements) {
      this.add(element);
    }
  }

  /**
   * Insert element at the given position.
   */
  public void add(int index, DecisionPoint val) {
    modCount++; doAdd(index, val);
  }

  /**
   * Appends in the iterable's order through add, so modCount rises once per element.
   */
  public DecisionPointList(Iterable<DecisionPoint> initialElements) {
    this();
    for (DecisionPoint element : initialElements) {
      this.add(element);
    }
  }

  public DecisionPointList() {
    this(TomTomWelneNixGuidanceJNI.new_DecisionPointList__SWIG_0(), true);
  }

  public DecisionPointList(DecisionPointList const_DecisionPointList) {
    this(TomTomWelneNixGuidanceJNI.new_DecisionPointList__SWIG_1(getCPtr(const_DecisionPointList), const_DecisionPointList), true);
  }

  /**
   * Creates a list holding count copies of value.
   */
  public DecisionPointList(int count, DecisionPoint value) {
    this(TomTomWelneNixGuidanceJNI.new_DecisionPointList__SWIG_2(count, DecisionPoint.getCPtr(value), value), true);
  }

}
