/*
 * A java.util.List of search results stored in a native container, which also reports capacity and
 * accepts reserve. get, set, add, remove and size forward to private do* helpers, and AbstractList
 * builds iteration, indexOf and equals on top of them. Structural changes raise modCount so
 * AbstractList's iterators fail fast; set does not. hashCode and isEmpty ask the native side
 * directly. Elements returned by get, remove and set are wrappers that own their native objects.
 */
package com.obsatro.welnenix.search;

import java.util.AbstractList;
import java.util.RandomAccess;

public class SearchResultList extends AbstractList<SearchResult> implements RandomAccess {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public SearchResultList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(SearchResult object) {
    TomTomWelneNixSearchJNI.SearchResultList_doAdd__SWIG_0(swigCPtr, this, SearchResult.getCPtr(object), object);
  }

  private void doAdd(int index, SearchResult object) {
    TomTomWelneNixSearchJNI.SearchResultList_doAdd__SWIG_1(swigCPtr, this, index, SearchResult.getCPtr(object), object);
  }

  private SearchResult doGet(int index) {
    // The wrapper owns its native object, so deleting or finalizing it frees that object; each get
    // call returns a separate wrapper.
    return new SearchResult(TomTomWelneNixSearchJNI.SearchResultList_doGet(swigCPtr, this, index), true);
  }

  private SearchResult doRemove(int index) {
    // Returns the removed element as an owned wrapper.
    return new SearchResult(TomTomWelneNixSearchJNI.SearchResultList_doRemove(swigCPtr, this, index), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixSearchJNI.SearchResultList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private SearchResult doSet(int index, SearchResult object) {
    // Returns the replaced element as an owned wrapper, as List.set requires.
    return new SearchResult(TomTomWelneNixSearchJNI.SearchResultList_doSet(swigCPtr, this, index, SearchResult.getCPtr(object), object), true);
  }

  private int doSize() {
    return TomTomWelneNixSearchJNI.SearchResultList_doSize(swigCPtr, this);
  }

  public static long getCPtr(SearchResultList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    // capacity and reserve expose the native storage size, counted as long.
    return TomTomWelneNixSearchJNI.SearchResultList_capacity(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixSearchJNI.SearchResultList_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixSearchJNI.delete_SearchResultList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public int hashCode() {
    // The hash comes from native code, not from AbstractList's element-by-element formula.
    return TomTomWelneNixSearchJNI.SearchResultList_hashCode(swigCPtr, this);
  }

  public boolean isEmpty() {
    return TomTomWelneNixSearchJNI.SearchResultList_isEmpty(swigCPtr, this);
  }

  public void removeRange(int fromIndex, int toIndex) {
    // modCount rises before the native call, so an open iterator fails fast even if the removal
    // then throws.
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    TomTomWelneNixSearchJNI.SearchResultList_reserve(swigCPtr, this, n);
  }

  public int size() {
    return doSize();
  }

  public SearchResult get(int index) {
    return doGet(index);
  }

  public SearchResult remove(int index) {
    modCount++;
    return doRemove(index);
  }

  public SearchResult set(int index, SearchResult object) {
    // modCount is not raised because replacing an element keeps the size.
    return doSet(index, object);
  }

  public boolean add(SearchResult object) {
    modCount++;
    doAdd(object);
    // Always true, matching List.add when the list changes.
    return true;
  }

  public void add(int index, SearchResult object) {
    modCount++;
    doAdd(index, object);
  }

  public SearchResultList(SearchResult[] values) {
    // Starts from an empty owned native list, then appends in order. An empty array gives an empty
    // list, and a null array throws NullPointerException.
    this();
    for (SearchResult value : values)
        add(value);
  }

  public SearchResultList(Iterable<SearchResult> values) {
    // Same as the array form, for any Iterable.
    this();
    for (SearchResult value : values)
        add(value);
  }

  public SearchResultList() {
    this(TomTomWelneNixSearchJNI.new_SearchResultList__SWIG_0(), true);
  }

  public SearchResultList(SearchResultList other) {
    // The native side builds the list from other's native list; this wrapper owns the result.
    this(TomTomWelneNixSearchJNI.new_SearchResultList__SWIG_1(getCPtr(other), other), true);
  }

  public SearchResultList(int count, SearchResult value) {
    // A native list of count entries built from value, owned here.
    this(TomTomWelneNixSearchJNI.new_SearchResultList__SWIG_2(count, SearchResult.getCPtr(value), value), true);
  }

}
