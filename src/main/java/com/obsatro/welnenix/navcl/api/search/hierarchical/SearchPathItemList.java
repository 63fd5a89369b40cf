/*
 * Presents a native sequence of SearchPathItem values as a java.util.List. Every read and write is
 * a static call on the JNI bridge class, passing the native pointer held in swigCPtr. AbstractList
 * builds iteration, indexOf and subList on top of get, set, add, remove, removeRange and size. An
 * instance either owns its native list and frees it once in delete(), or only refers to a list
 * owned elsewhere; swigCMemOwn records which.
 */
package com.obsatro.welnenix.navcl.api.search.hierarchical;

import com.obsatro.welnenix.search.hierarchical.SearchPathItem;

public class SearchPathItemList extends java.util.AbstractList<SearchPathItem> implements java.util.RandomAccess {
  /**
   * True while delete() must still free the native list; it is cleared before the free, so the
   * free happens at most once.
   */
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  
  /**
   * Wraps an existing native pointer. Pass cMemoryOwn true only if this wrapper should free it;
   * otherwise the native owner must outlive this object.
   */
  public SearchPathItemList(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  
  public static long getCPtr(SearchPathItemList obj)
  {
    // A null list maps to pointer 0, so native calls that take another list receive 0 instead of a
    // Java exception being thrown here.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that finalize() and an explicit call cannot interleave. For an owning list,
   * the first call frees the native memory and sets swigCPtr to 0; a second call finds 0 and does
   * nothing. A non-owning list only drops its pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiHierarchicalSearchJNI.delete_SearchPathItemList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SearchPathItemList(SearchPathItem[] collection) {
    // Starts from an empty owned native list, then appends the elements in array order through
    // add, so each append also bumps modCount.
    this();
    for (SearchPathItem element : collection) {
      add(element);
    }
  }

  public SearchPathItemList(Iterable<SearchPathItem> collection) {
    this();
    for (SearchPathItem element : collection) {
      add(element);
    }
  }

  public SearchPathItem get(int index)
  {
    return doGet(index);
  }

  public SearchPathItem set(int index, SearchPathItem e) {
    return doSet(index, e);
  }

  public boolean add(SearchPathItem e) {
    // Incrementing modCount lets iterators created by AbstractList detect the structural change
    // and throw ConcurrentModificationException.
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, SearchPathItem e) {
    modCount++;
    doAdd(index, e);
  }

  public SearchPathItem remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * AbstractList reaches this through calls such as subList(from, to).clear(). The start index is
   * inclusive and the end exclusive, so (1, 3) drops two items.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public SearchPathItemList() {
    this(TomTomWelneNixNavCLApiHierarchicalSearchJNI.new_SearchPathItemList__SWIG_0(), true);
  }

  public SearchPathItemList(SearchPathItemList other) {
    // Copies other into a new native list owned by this wrapper; a null other is passed as pointer
    // 0.
    this(TomTomWelneNixNavCLApiHierarchicalSearchJNI.new_SearchPathItemList__SWIG_1(SearchPathItemList.getCPtr(other), other), true);
  }

  public long capacity() {
    return TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchPathItemList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchPathItemList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchPathItemList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    // Empties the native list in one call, instead of AbstractList removing each index through
    // removeRange.
    TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchPathItemList_clear(swigCPtr, this);
  }

  public SearchPathItemList(int count, SearchPathItem value) {
    // Builds an owned list holding count copies of value.
    this(TomTomWelneNixNavCLApiHierarchicalSearchJNI.new_SearchPathItemList__SWIG_2(count, SearchPathItem.getCPtr(value), value), true);
  }

  private int doSize() {
    return TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchPathItemList_doSize(swigCPtr, this);
  }

  private void doAdd(SearchPathItem x) {
    TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchPathItemList_doAdd__SWIG_0(swigCPtr, this, SearchPathItem.getCPtr(x), x);
  }

  private void doAdd(int index, SearchPathItem x) {
    TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchPathItemList_doAdd__SWIG_1(swigCPtr, this, index, SearchPathItem.getCPtr(x), x);
  }

  private SearchPathItem doRemove(int index) {
    // The returned wrapper is marked as owning (true), so its own delete() frees the native object
    // it received.
    return new SearchPathItem(TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchPathItemList_doRemove(swigCPtr, this, index), true);
  }

  private SearchPathItem doGet(int index) {
    // Marked non-owning (false), so the result never frees the element; keep this list alive while
    // the result is in use.
    return new SearchPathItem(TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchPathItemList_doGet(swigCPtr, this, index), false);
  }

  private SearchPathItem doSet(int index, SearchPathItem x) {
    // Returns the element that was at index before the call, as List.set requires, wrapped as
    // owning.
    return new SearchPathItem(TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchPathItemList_doSet(swigCPtr, this, index, SearchPathItem.getCPtr(x), x), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchPathItemList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
