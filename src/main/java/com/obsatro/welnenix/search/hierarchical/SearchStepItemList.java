/*
 * Presents a native vector of SearchStepItem values as a java.util.List, with every read, write
 * and size query sent through the JNI binding class along with the stored native pointer.
 * AbstractList builds iteration, indexOf, equals and similar methods on top of get and size. The
 * structural mutators bump modCount first, so AbstractList iterators can detect changes made while
 * they iterate. The ownership flag decides whether delete() frees the native vector.
 */
package com.obsatro.welnenix.search.hierarchical;

import java.util.AbstractList;
import java.util.RandomAccess;

public class SearchStepItemList extends AbstractList<SearchStepItem> implements RandomAccess {
  /**
   * Native vector address; zero once delete() has run.
   */
  private transient long swigCPtr;
  /**
   * When true, delete() frees the native vector; constructors that allocate through JNI pass true.
   */
  public transient boolean swigCMemOwn;

  public SearchStepItemList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Maps a null list to pointer 0 for JNI calls.
   */
  public static long getCPtr(SearchStepItemList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The pointer check makes repeat calls, or finalize after an explicit delete, do nothing; the
   * flag is cleared before the native free.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixHierarchicalSearchJNI.delete_SearchStepItemList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Starts from an empty native vector and appends each element in iteration order.
   */
  public SearchStepItemList(Iterable<SearchStepItem> c) {
    this();
    for (SearchStepItem e : c)
      add(e);
  }

  public SearchStepItemList(SearchStepItem[] initialElements) {
    this();
    for (SearchStepItem e : initialElements)
      add(e);
  }

  public SearchStepItem get(int index) {
    return doGet(index);
  }

  /**
   * Replacing an element is not a structural change, so modCount is left alone, as the List
   * contract expects.
   */
  public SearchStepItem set(int index, SearchStepItem e) {
    return doSet(index, e);
  }

  /**
   * Always returns true, as Collection.add requires for lists.
   */
  public boolean add(SearchStepItem e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, SearchStepItem e) {
    modCount++;
    doAdd(index, e);
  }

  public SearchStepItem remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * Replaces AbstractList's element-by-element removal with one native call; subList(...).clear()
   * reaches this method.
   */
  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  /**
   * Builds a vector of n elements taken from initialElement.
   */
  public SearchStepItemList(int n, SearchStepItem initialElement) {
    this(TomTomWelneNixHierarchicalSearchJNI.new_SearchStepItemList__SWIG_2(n, SearchStepItem.getCPtr(initialElement), initialElement), true);
  }

  public SearchStepItemList() {
    this(TomTomWelneNixHierarchicalSearchJNI.new_SearchStepItemList__SWIG_0(), true);
  }

  public SearchStepItemList(SearchStepItemList other) {
    this(TomTomWelneNixHierarchicalSearchJNI.new_SearchStepItemList__SWIG_1(SearchStepItemList.getCPtr(other), other), true);
  }

  public long capacity() {
    return TomTomWelneNixHierarchicalSearchJNI.SearchStepItemList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    TomTomWelneNixHierarchicalSearchJNI.SearchStepItemList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return TomTomWelneNixHierarchicalSearchJNI.SearchStepItemList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixHierarchicalSearchJNI.SearchStepItemList_clear(swigCPtr, this);
  }

  private void doAdd(SearchStepItem x) {
    TomTomWelneNixHierarchicalSearchJNI.SearchStepItemList_doAdd__SWIG_0(swigCPtr, this, SearchStepItem.getCPtr(x), x);
  }

  private void doAdd(int index, SearchStepItem x) {
    TomTomWelneNixHierarchicalSearchJNI.SearchStepItemList_doAdd__SWIG_1(swigCPtr, this, index, SearchStepItem.getCPtr(x), x);
  }

  private SearchStepItem doRemove(int index) {
    // The returned wrapper is marked as owning, so its own delete or finalize frees the native
    // object this call returns.
    return new SearchStepItem(TomTomWelneNixHierarchicalSearchJNI.SearchStepItemList_doRemove(swigCPtr, this, index), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixHierarchicalSearchJNI.SearchStepItemList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private SearchStepItem doGet(int index) {
    // Each call builds a new owning wrapper, so two get(0) calls return distinct Java objects.
    return new SearchStepItem(TomTomWelneNixHierarchicalSearchJNI.SearchStepItemList_doGet(swigCPtr, this, index), true);
  }

  private SearchStepItem doSet(int index, SearchStepItem val) {
    return new SearchStepItem(TomTomWelneNixHierarchicalSearchJNI.SearchStepItemList_doSet(swigCPtr, this, index, SearchStepItem.getCPtr(val), val), true);
  }

  private int doSize() {
    return TomTomWelneNixHierarchicalSearchJNI.SearchStepItemList_doSize(swigCPtr, this);
  }

}
