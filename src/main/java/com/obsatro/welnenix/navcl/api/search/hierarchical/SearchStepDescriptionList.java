/*
 * Wraps a native vector of SearchStepDescription objects as a Java random-access List, and each
 * operation goes through a static native method with the pointer held in swigCPtr. AbstractList
 * builds iteration, contains, indexOf and subList on top of get, size, add, remove and
 * removeRange, which delegate to the private do helpers. add, remove and removeRange bump modCount
 * so AbstractList iterators fail fast. The native memory is released by delete, called directly or
 * from finalize, and only when swigCMemOwn says this wrapper owns it.
 */
package com.obsatro.welnenix.navcl.api.search.hierarchical;

import java.util.AbstractList;
import java.util.RandomAccess;

public class SearchStepDescriptionList extends AbstractList<SearchStepDescription> implements RandomAccess {
  /**
   * True when this wrapper must free the native vector in delete; false for wrappers built over
   * storage owned elsewhere.
   */
  protected transient boolean swigCMemOwn;
  /**
   * Native address of the vector; set to 0 by delete, after which every native call receives 0.
   */
  private transient long swigCPtr;

  public SearchStepDescriptionList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Maps a null wrapper to address 0 so callers can pass null lists to native methods.
   */
  public static long getCPtr(SearchStepDescriptionList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Clears the ownership flag before freeing, so a second call, such as finalize after an explicit
   * delete, never frees twice; the pointer is zeroed even for non-owning wrappers.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiHierarchicalSearchJNI.delete_SearchStepDescriptionList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Starts from an empty owned vector through this(), then appends the elements in array order; a
   * null array throws NullPointerException in the loop.
   */
  public SearchStepDescriptionList(SearchStepDescription[] initialElements) {
    this();
    for (SearchStepDescription element : initialElements) {
      add(element);
    }
  }

  public SearchStepDescriptionList(Iterable<SearchStepDescription> initialElements) {
    this();
    for (SearchStepDescription element : initialElements) {
      add(element);
    }
  }

  public SearchStepDescription get(int index) {
    return doGet(index);
  }

  public SearchStepDescription set(int index, SearchStepDescription e) {
    return doSet(index, e);
  }

  /**
   * Always returns true, as the Collection contract requires for a list that accepted the element.
   */
  public boolean add(SearchStepDescription e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, SearchStepDescription e) {
    modCount++;
    doAdd(index, e);
  }

  public SearchStepDescription remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * Reached through subList(from, to).clear(), which AbstractList turns into a call on the parent
   * list.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public SearchStepDescriptionList() {
    this(TomTomWelneNixNavCLApiHierarchicalSearchJNI.new_SearchStepDescriptionList__SWIG_0(), true);
  }

  /**
   * Builds a new owned native vector from the pointer of other; passing the wrapper itself keeps
   * it reachable for the whole native call.
   */
  public SearchStepDescriptionList(SearchStepDescriptionList other) {
    this(TomTomWelneNixNavCLApiHierarchicalSearchJNI.new_SearchStepDescriptionList__SWIG_1(SearchStepDescriptionList.getCPtr(other), other), true);
  }

  /**
   * Reports the native storage size, not the element count returned by size.
   */
  public long capacity() {
    return TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchStepDescriptionList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchStepDescriptionList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchStepDescriptionList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchStepDescriptionList_clear(swigCPtr, this);
  }

  public SearchStepDescriptionList(int count, SearchStepDescription value) {
    this(TomTomWelneNixNavCLApiHierarchicalSearchJNI.new_SearchStepDescriptionList__SWIG_2(count, SearchStepDescription.getCPtr(value), value), true);
  }

  private int doSize() {
    return TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchStepDescriptionList_doSize(swigCPtr, this);
  }

  private void doAdd(SearchStepDescription x) {
    TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchStepDescriptionList_doAdd__SWIG_0(swigCPtr, this, SearchStepDescription.getCPtr(x), x);
  }

  private void doAdd(int index, SearchStepDescription x) {
    TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchStepDescriptionList_doAdd__SWIG_1(swigCPtr, this, index, SearchStepDescription.getCPtr(x), x);
  }

  /**
   * The removed element comes back as an owning wrapper, so its own delete frees it.
   */
  private SearchStepDescription doRemove(int index) {
    return new SearchStepDescription(TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchStepDescriptionList_doRemove(swigCPtr, this, index), true);
  }

  /**
   * The wrapper is non-owning, so deleting it frees nothing and the native object stays under the
   * list's control.
   */
  private SearchStepDescription doGet(int index) {
    return new SearchStepDescription(TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchStepDescriptionList_doGet(swigCPtr, this, index), false);
  }

  /**
   * Returns the native call's result, wrapped as owning, as the List.set result.
   */
  private SearchStepDescription doSet(int index, SearchStepDescription val) {
    return new SearchStepDescription(TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchStepDescriptionList_doSet(swigCPtr, this, index, SearchStepDescription.getCPtr(val), val), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchStepDescriptionList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
