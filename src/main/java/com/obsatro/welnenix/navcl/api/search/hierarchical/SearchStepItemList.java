/*
 * Presents a native vector of SearchStepItem objects as a random-access Java List by sending each
 * call through the native bridge with the address in swigCPtr. The public List methods delegate to
 * private do helpers, and AbstractList derives iteration, search and subList views from them. add,
 * remove and removeRange increment modCount so iterators detect changes made during iteration.
 * delete frees the vector once, and only when the wrapper owns it; finalize calls delete as a
 * fallback.
 */
package com.obsatro.welnenix.navcl.api.search.hierarchical;

import java.util.AbstractList;
import java.util.RandomAccess;

public class SearchStepItemList extends AbstractList<SearchStepItem> implements RandomAccess {
  /**
   * Ownership flag: only when true does delete free the native vector.
   */
  protected transient boolean swigCMemOwn;
  /**
   * Native vector address, reset to 0 once delete has run.
   */
  private transient long swigCPtr;

  public SearchStepItemList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null list so it reaches native code as a null address.
   */
  public static long getCPtr(SearchStepItemList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and safe to repeat: ownership is dropped before the native free, and the address
   * is zeroed whether or not it was owned.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiHierarchicalSearchJNI.delete_SearchStepItemList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Creates an empty owned vector and appends each item in order; a null array throws
   * NullPointerException.
   */
  public SearchStepItemList(SearchStepItem[] initialElements) {
    this();
    for (SearchStepItem element : initialElements) {
      add(element);
    }
  }

  public SearchStepItemList(Iterable<SearchStepItem> initialElements) {
    this();
    for (SearchStepItem element : initialElements) {
      add(element);
    }
  }

  public SearchStepItem get(int index) {
    return doGet(index);
  }

  public SearchStepItem set(int index, SearchStepItem e) {
    return doSet(index, e);
  }

  /**
   * Increments modCount first, then appends natively; the result is always true.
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
   * subList(from, to).clear() arrives here through AbstractList.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public SearchStepItemList() {
    this(TomTomWelneNixNavCLApiHierarchicalSearchJNI.new_SearchStepItemList__SWIG_0(), true);
  }

  /**
   * Creates a separate owned native vector from other's address; other stays reachable during the
   * call because it is passed too.
   */
  public SearchStepItemList(SearchStepItemList other) {
    this(TomTomWelneNixNavCLApiHierarchicalSearchJNI.new_SearchStepItemList__SWIG_1(SearchStepItemList.getCPtr(other), other), true);
  }

  public long capacity() {
    return TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchStepItemList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchStepItemList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchStepItemList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchStepItemList_clear(swigCPtr, this);
  }

  /**
   * Builds an owned vector holding count entries made from value.
   */
  public SearchStepItemList(int count, SearchStepItem value) {
    this(TomTomWelneNixNavCLApiHierarchicalSearchJNI.new_SearchStepItemList__SWIG_2(count, SearchStepItem.getCPtr(value), value), true);
  }

  private int doSize() {
    return TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchStepItemList_doSize(swigCPtr, this);
  }

  private void doAdd(SearchStepItem x) {
    TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchStepItemList_doAdd__SWIG_0(swigCPtr, this, SearchStepItem.getCPtr(x), x);
  }

  private void doAdd(int index, SearchStepItem x) {
    TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchStepItemList_doAdd__SWIG_1(swigCPtr, this, index, SearchStepItem.getCPtr(x), x);
  }

  /**
   * The removed item is wrapped as owning, so the caller's wrapper frees it.
   */
  private SearchStepItem doRemove(int index) {
    return new SearchStepItem(TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchStepItemList_doRemove(swigCPtr, this, index), true);
  }

  /**
   * Non-owning wrapper: its delete only zeroes the pointer and leaves the native item to the list.
   */
  private SearchStepItem doGet(int index) {
    return new SearchStepItem(TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchStepItemList_doGet(swigCPtr, this, index), false);
  }

  private SearchStepItem doSet(int index, SearchStepItem val) {
    return new SearchStepItem(TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchStepItemList_doSet(swigCPtr, this, index, SearchStepItem.getCPtr(val), val), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchStepItemList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
