/*
 * Presents a native sequence of RoutePlan values as a java.util.List. The methods for size,
 * indexed reads and writes, insertion and removal each call the native bridge, and AbstractList
 * derives iteration and the remaining List methods from them. An instance keeps a native address
 * and a flag saying whether it owns that memory. delete frees owned memory exactly once and then
 * zeroes the address, and finalize calls it as a fallback. Structural edits raise modCount before
 * reaching native code, so iterators fail fast.
 */
package com.obsatro.welnenix.navigation;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * Enables iterating the RoutePlans in a Trip
 */
public class RoutePlanList
extends AbstractList<RoutePlan>
implements RandomAccess {
  private transient long swigCPtr;
  /**
   * Controls whether delete frees the native list; it is public, so other code can move
   * responsibility for freeing.
   */
  public transient boolean swigCMemOwn;
  
  public RoutePlanList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RoutePlanList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavigationJNI.delete_RoutePlanList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public long capacity() {
    return TomTomWelneNixNavigationJNI.RoutePlanList_capacity(swigCPtr, this);
  }
  
  @Override
  public void clear() {
    TomTomWelneNixNavigationJNI.RoutePlanList_clear(swigCPtr, this);
  }
  
  public RoutePlanList(RoutePlan[] collection) {
    this();
    // An empty array gives an empty owned list. A null array throws NullPointerException before
    // any add, leaving the newly allocated native list to delete or finalize.
    for (RoutePlan x : collection) add(x);
  }
  
  public RoutePlanList(Iterable<RoutePlan> collection) {
    this();
    for (RoutePlan x : collection) add(x);
  }
  
  @Override
  public boolean isEmpty() {
    return TomTomWelneNixNavigationJNI.RoutePlanList_isEmpty(swigCPtr, this);
  }
  
  public void reserve(long n) {
    TomTomWelneNixNavigationJNI.RoutePlanList_reserve(swigCPtr, this, n);
  }
  
  @Override
  public void removeRange(int fromIndex, int toIndex) {
    // Raised first so that AbstractList iterators and sublists see the removal as a structural
    // change.
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }
  
  public RoutePlanList() {
    this(TomTomWelneNixNavigationJNI.new_RoutePlanList__SWIG_0(), true);
  }
  
  public RoutePlanList(RoutePlanList other) {
    this(TomTomWelneNixNavigationJNI.new_RoutePlanList__SWIG_1(RoutePlanList.getCPtr(other), other), true);
  }
  
  public RoutePlanList(int count, RoutePlan value) {
    // Passes count together with the native address of value, or 0 when value is null, to create
    // an owned native list.
    this(TomTomWelneNixNavigationJNI.new_RoutePlanList__SWIG_2(count, RoutePlan.getCPtr(value), value), true);
  }
  
  public int size() {
    return doSize();
  }
  
  public RoutePlan get(int index) {
    return doGet(index);
  }
  
  public RoutePlan set(int index, RoutePlan e) {
    return doSet(index, e);
  }
  
  public boolean add(RoutePlan e) {
    // Bumps modCount, appends natively, and always reports true.
    modCount++; doAdd(e); return true;
  }
  
  public void add(int index, RoutePlan e) {
    modCount++; doAdd(index, e);
  }
  
  public RoutePlan remove(int index) {
    modCount++; return doRemove(index);
  }
  
  private int doSize() {
    return TomTomWelneNixNavigationJNI.RoutePlanList_doSize(swigCPtr, this);
  }
  
  private void doAdd(RoutePlan x) {
    TomTomWelneNixNavigationJNI.RoutePlanList_doAdd__SWIG_0(swigCPtr, this, RoutePlan.getCPtr(x), x);
  }
  
  private void doAdd(int index, RoutePlan x) {
    TomTomWelneNixNavigationJNI.RoutePlanList_doAdd__SWIG_1(swigCPtr, this, index, RoutePlan.getCPtr(x), x);
  }
  
  private RoutePlan doRemove(int index) {
    return new RoutePlan(TomTomWelneNixNavigationJNI.RoutePlanList_doRemove(swigCPtr, this, index), true);
  }
  
  private RoutePlan doGet(int index) {
    // Wraps the native result as a new owning RoutePlan each time, so repeated reads of one index
    // return different Java objects.
    return new RoutePlan(TomTomWelneNixNavigationJNI.RoutePlanList_doGet(swigCPtr, this, index), true);
  }
  
  private RoutePlan doSet(int index, RoutePlan val) {
    return new RoutePlan(TomTomWelneNixNavigationJNI.RoutePlanList_doSet(swigCPtr, this, index, RoutePlan.getCPtr(val), val), true);
  }
  
  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixNavigationJNI.RoutePlanList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
  
}
