/*
 * Exposes a native list of SearchPath values through the java.util.List interface by forwarding
 * each operation to the JNI bridge, using the pointer in swigCPtr. AbstractList derives iterators,
 * contains and subList from the overridden indexed methods. An owned native list is released
 * exactly once by delete(), whether delete() is called directly or runs from finalize().
 */
package com.obsatro.welnenix.navcl.api.search.hierarchical;

import com.obsatro.welnenix.search.hierarchical.SearchPath;

public class SearchPathList extends java.util.AbstractList<SearchPath> implements java.util.RandomAccess {
  /**
   * Set when this wrapper is responsible for freeing the native list.
   */
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  
  /**
   * Adopts a raw native pointer; with cMemoryOwn false, another owner must keep the native list
   * alive.
   */
  public SearchPathList(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  
  public static long getCPtr(SearchPathList obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Checking swigCPtr first makes repeat calls no-ops. If the wrapper is owning, the native free
   * runs once; in either case the pointer is then zeroed.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiHierarchicalSearchJNI.delete_SearchPathList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SearchPathList(SearchPath[] collection) {
    // Creates the empty owned native list before appending, so the elements end up in array order.
    this();
    for (SearchPath element : collection) {
      add(element);
    }
  }

  public SearchPathList(Iterable<SearchPath> collection) {
    this();
    for (SearchPath element : collection) {
      add(element);
    }
  }

  public SearchPath get(int index)
  {
    return doGet(index);
  }

  public SearchPath set(int index, SearchPath e) {
    return doSet(index, e);
  }

  public boolean add(SearchPath e) {
    // The modCount bump signals a structural change, so open iterators fail fast instead of
    // reading a list that has shifted.
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, SearchPath e) {
    modCount++;
    doAdd(index, e);
  }

  public SearchPath remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * Removes the half-open range [fromIndex, toIndex); AbstractList uses it, for example, when a
   * subList is cleared.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public SearchPathList() {
    this(TomTomWelneNixNavCLApiHierarchicalSearchJNI.new_SearchPathList__SWIG_0(), true);
  }

  public SearchPathList(SearchPathList other) {
    // A copy, not a view: later changes to other do not affect this list. A null other becomes
    // pointer 0.
    this(TomTomWelneNixNavCLApiHierarchicalSearchJNI.new_SearchPathList__SWIG_1(SearchPathList.getCPtr(other), other), true);
  }

  public long capacity() {
    return TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchPathList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchPathList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    // Queries the native side directly rather than comparing size() with 0.
    return TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchPathList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchPathList_clear(swigCPtr, this);
  }

  public SearchPathList(int count, SearchPath value) {
    // For example, (3, p) yields three entries equal to p, owned by this wrapper.
    this(TomTomWelneNixNavCLApiHierarchicalSearchJNI.new_SearchPathList__SWIG_2(count, SearchPath.getCPtr(value), value), true);
  }

  private int doSize() {
    return TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchPathList_doSize(swigCPtr, this);
  }

  private void doAdd(SearchPath x) {
    TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchPathList_doAdd__SWIG_0(swigCPtr, this, SearchPath.getCPtr(x), x);
  }

  private void doAdd(int index, SearchPath x) {
    TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchPathList_doAdd__SWIG_1(swigCPtr, this, index, SearchPath.getCPtr(x), x);
  }

  private SearchPath doRemove(int index) {
    // The wrapper of the removed element owns it, so calling delete() on the result releases it.
    return new SearchPath(TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchPathList_doRemove(swigCPtr, this, index), true);
  }

  private SearchPath doGet(int index) {
    // The wrapper does not own the element, which remains the list's; do not use it after this
    // list is deleted.
    return new SearchPath(TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchPathList_doGet(swigCPtr, this, index), false);
  }

  private SearchPath doSet(int index, SearchPath x) {
    // The replaced element comes back in an owning wrapper.
    return new SearchPath(TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchPathList_doSet(swigCPtr, this, index, SearchPath.getCPtr(x), x), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchPathList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
