/*
 * Presents a native vector of search results as a random-access java.util List. AbstractList
 * supplies iteration, contains and equals on top of get, set, add, remove and size, each of which
 * calls native code. The add and remove methods increment modCount before changing the native
 * list, so AbstractList iterators detect those changes. get returns non-owning views into the
 * list, while remove and set return owned results.
 */
package com.obsatro.welnenix.navcl.api.search;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * RandomAccess tells callers that indexed get is the efficient way to walk the list.
 */
public class SearchResultList extends AbstractList<SearchResult> implements RandomAccess {
  public SearchResultList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SearchResultList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiSearchJNI.delete_SearchResultList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Starts from an empty native list and appends the elements in array order; a null array throws
   * NullPointerException.
   */
  public SearchResultList(SearchResult[] initialElements) {
    this();
    for (SearchResult element : initialElements) {
      add(element);
    }
  }

  /**
   * Same as the array form, appending in iteration order.
   */
  public SearchResultList(Iterable<SearchResult> initialElements) {
    this();
    for (SearchResult element : initialElements) {
      add(element);
    }
  }

  /**
   * The returned result does not own its native memory and reads the element stored in the list.
   */
  public SearchResult get(int index) {
    return doGet(index);
  }

  /**
   * Returns the replaced element as an owned result.
   */
  public SearchResult set(int index, SearchResult e) {
    return doSet(index, e);
  }

  /**
   * Always returns true, as List.add requires when the list accepts every element.
   */
  public boolean add(SearchResult e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, SearchResult e) {
    modCount++;
    doAdd(index, e);
  }

  public SearchResult remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * AbstractList reaches this through subList(...).clear(); the native call removes the elements
   * from fromIndex up to, but not including, toIndex.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  /**
   * Size is read from native code on each call, never cached.
   */
  public int size() {
    return doSize();
  }

  public SearchResultList() {
    this(TomTomWelneNixNavCLApiSearchJNI.new_SearchResultList__SWIG_0(), true);
  }

  public SearchResultList(SearchResultList other) {
    this(TomTomWelneNixNavCLApiSearchJNI.new_SearchResultList__SWIG_1(SearchResultList.getCPtr(other), other), true);
  }

  /**
   * Capacity and reserve act on the native vector's storage, not on the Java view.
   */
  public long capacity() {
    return TomTomWelneNixNavCLApiSearchJNI.SearchResultList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    TomTomWelneNixNavCLApiSearchJNI.SearchResultList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return TomTomWelneNixNavCLApiSearchJNI.SearchResultList_isEmpty(swigCPtr, this);
  }

  /**
   * Empties the native list in one native call instead of AbstractList's element-by-element
   * removal.
   */
  public void clear() {
    TomTomWelneNixNavCLApiSearchJNI.SearchResultList_clear(swigCPtr, this);
  }

  /**
   * Builds a native list holding count copies of value.
   */
  public SearchResultList(int count, SearchResult value) {
    this(TomTomWelneNixNavCLApiSearchJNI.new_SearchResultList__SWIG_2(count, SearchResult.getCPtr(value), value), true);
  }

  private int doSize() {
    return TomTomWelneNixNavCLApiSearchJNI.SearchResultList_doSize(swigCPtr, this);
  }

  private void doAdd(SearchResult value) {
    TomTomWelneNixNavCLApiSearchJNI.SearchResultList_doAdd__SWIG_0(swigCPtr, this, SearchResult.getCPtr(value), value);
  }

  private void doAdd(int index, SearchResult value) {
    TomTomWelneNixNavCLApiSearchJNI.SearchResultList_doAdd__SWIG_1(swigCPtr, this, index, SearchResult.getCPtr(value), value);
  }

  /**
   * Ownership true: the removed result owns its native memory, and its delete or finalizer frees
   * it.
   */
  private SearchResult doRemove(int index) {
    return new SearchResult(TomTomWelneNixNavCLApiSearchJNI.SearchResultList_doRemove(swigCPtr, this, index), true);
  }

  /**
   * Ownership false: the wrapper only points into the list's storage.
   */
  private SearchResult doGet(int index) {
    return new SearchResult(TomTomWelneNixNavCLApiSearchJNI.SearchResultList_doGet(swigCPtr, this, index), false);
  }

  /**
   * Ownership true on the returned previous element, as with doRemove.
   */
  private SearchResult doSet(int index, SearchResult val) {
    return new SearchResult(TomTomWelneNixNavCLApiSearchJNI.SearchResultList_doSet(swigCPtr, this, index, SearchResult.getCPtr(val), val), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixNavCLApiSearchJNI.SearchResultList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  /**
   * Hash is computed natively; equals is inherited from AbstractList and compares elements
   * pairwise through SearchResult.equals.
   */
  public int hashCode() {
    return TomTomWelneNixNavCLApiSearchJNI.SearchResultList_hashCode(swigCPtr, this);
  }

  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

}
