/*
 * A java.util.List over a native vector of DpiBucket: each operation forwards through JNI with
 * swigCPtr, and AbstractList supplies iteration and search on top of get and size. Structural
 * changes increment modCount so iterators fail fast, and delete frees the native vector only when
 * swigCMemOwn is set, then zeroes the pointer so finalize or a second call does nothing.
 */
package com.obsatro.welnenix.map;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The DPI buckets of the environment, in ascending DPI: a List view of a native vector.
 */
public class DpiMapping extends AbstractList<DpiBucket> implements RandomAccess {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public DpiMapping(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * A null mapping maps to pointer 0 for the native calls.
   */
  public static long getCPtr(DpiMapping obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_DpiMapping(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  /**
   * The returned DpiBucket owns its native object, which is separate from the vector.
   */
  private DpiBucket doSet(int index, DpiBucket e) {
    return new DpiBucket(TomTomWelneNixMapJNI.DpiMapping_doSet(swigCPtr, this, index, DpiBucket.getCPtr(e), e), true);
  }
  private DpiBucket doRemove(int index) {
    return new DpiBucket(TomTomWelneNixMapJNI.DpiMapping_doRemove(swigCPtr, this, index), true);
  }
  private void doAdd(int index, DpiBucket e) {
    TomTomWelneNixMapJNI.DpiMapping_doAdd__SWIG_1(swigCPtr, this, index, DpiBucket.getCPtr(e), e);
  }
  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixMapJNI.DpiMapping_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
  /**
   * Unlike doSet and doRemove, this wrapper is non-owning, so deleting it never frees the native
   * object the call returned.
   */
  private DpiBucket doGet(int index) {
    return new DpiBucket(TomTomWelneNixMapJNI.DpiMapping_doGet(swigCPtr, this, index), false);
  }
  private int doSize() {
    return TomTomWelneNixMapJNI.DpiMapping_doSize(swigCPtr, this);
  }
  private void doAdd(DpiBucket e) {
    TomTomWelneNixMapJNI.DpiMapping_doAdd__SWIG_0(swigCPtr, this, DpiBucket.getCPtr(e), e);
  }
  public DpiMapping() {
    this(TomTomWelneNixMapJNI.new_DpiMapping__SWIG_0(), true);
  }
  public DpiMapping(DpiMapping other) {
    this(TomTomWelneNixMapJNI.new_DpiMapping__SWIG_1(getCPtr(other), other), true);
  }
  public DpiMapping(int count, DpiBucket value) {
    this(TomTomWelneNixMapJNI.new_DpiMapping__SWIG_2(count, DpiBucket.getCPtr(value), value), true);
  }
  public long capacity() {
    return TomTomWelneNixMapJNI.DpiMapping_capacity(swigCPtr, this);
  }
  public void reserve(long n) {
    TomTomWelneNixMapJNI.DpiMapping_reserve(swigCPtr, this, n);
  }
  public boolean isEmpty() {
    return TomTomWelneNixMapJNI.DpiMapping_isEmpty(swigCPtr, this);
  }
  public void clear() {
    TomTomWelneNixMapJNI.DpiMapping_clear(swigCPtr, this);
  }
  /**
   * Create an instance with elements copied from the java array.
   * 
   * @param list An array to be copied.
   */
  public DpiMapping(DpiBucket[] list) {
    // Appends in the array's order; nothing here sorts, so keeping the buckets in ascending DPI is
    // up to the caller.
    this();
    for (DpiBucket e: list) add(e);
  }
  
  /**
   * Create an instance with elements copied from the java Iterable.
   * 
   * @param list A list to be copied.
   */
  public DpiMapping(Iterable<DpiBucket> list) {
    this();
    for (DpiBucket e: list) add(e);
  }
  
  /**
   * Replacing is not a structural change, so modCount is left alone.
   */
  @Override
  public DpiBucket set(int index, DpiBucket element) {
    return doSet(index, element);
  }
  
  @Override
  public DpiBucket remove(int index) {
    modCount++;
    return doRemove(index);
  }
  
  @Override
  public void add(int index, DpiBucket element) {
    modCount++;
    doAdd(index, element);
  }
  
  /**
   * Removes fromIndex inclusive to toIndex exclusive in one native call; AbstractList's
   * subList(...).clear() comes through here.
   */
  @Override
  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }
  
  /**
   * AbstractList's equals and hashCode, which this class keeps, walk the elements through this
   * get, creating a non-owning wrapper for each.
   */
  @Override
  public DpiBucket get(int index) {
    return doGet(index);
  }
  
  @Override
  public int size() {
    return doSize();
  }
  
  @Override
  public boolean add(DpiBucket element) {
    modCount++;
    doAdd(element);
    // Always true, as Collection.add requires when the element is accepted.
    return true;
  }
  
  /**
   * Runs delete when the collector reclaims the wrapper; an earlier explicit delete makes this a
   * no-op.
   */
  public void finalize() {
    delete();
  }

}
