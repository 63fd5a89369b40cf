/*
 * Exposes a native list of Cost values through the java.util.List interface. Reads, writes, size
 * and capacity each go through the JNI class with the list's native address, and elements read out
 * come back as new owning Cost wrappers. Ownership of the native list is fixed by the constructor
 * chosen, and delete or finalization frees it only when owned. add, remove and removeRange
 * increment modCount so iterators detect structural change.
 */
package com.obsatro.welnenix.common;

import java.util.AbstractList;
import java.util.RandomAccess;

public class CostList extends AbstractList<Cost> implements RandomAccess {
  /**
   * Native list address; 0 after delete.
   */
  private transient long swigCPtr;
  /**
   * Decides whether delete releases the native list.
   */
  public transient boolean swigCMemOwn;
  /**
   * Keeps the object that owns the native memory reachable.
   */
  private Object swigCOwner;

  public CostList(long swigCPtr, boolean swigCMemOwn) {
    this.swigCMemOwn = swigCMemOwn;
    this.swigCPtr = swigCPtr;
  }

  private void doAdd(Cost x) {
    TomTomWelneNixCommonJNI.CostList_doAdd__SWIG_0(swigCPtr, this, Cost.getCPtr(x), x);
  }

  private Cost doGet(int index) {
      // A fresh owning Cost is created per read, so get(i) twice gives two distinct Java objects.
      return new Cost(TomTomWelneNixCommonJNI.CostList_doGet(swigCPtr, this, index), true);
  }

  private Cost doRemove(int index) {
      return new Cost(TomTomWelneNixCommonJNI.CostList_doRemove(swigCPtr, this, index), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixCommonJNI.CostList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private Cost doSet(int index, Cost x) {
    // The returned wrapper owns whatever pointer the native set hands back.
    return new Cost(TomTomWelneNixCommonJNI.CostList_doSet(swigCPtr, this, index, Cost.getCPtr(x), x), true);
  }

  private int doSize() {
    // Long size from native code, cast to int.
    return (int)TomTomWelneNixCommonJNI.CostList_doSize(swigCPtr, this);
  }

  public static long getCPtr(CostList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return (long)TomTomWelneNixCommonJNI.CostList_capacity(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixCommonJNI.CostList_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Only owned memory is freed; a view just forgets its address.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixCommonJNI.delete_CostList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    // Runs delete when the wrapper is collected, covering callers who never call it.
    delete();
  }

  public boolean isEmpty() {
    // Asks the native side directly rather than comparing size() with 0.
    return TomTomWelneNixCommonJNI.CostList_isEmpty(swigCPtr, this);
  }

  @Override
  public void removeRange(int fromIndex, int toIndex) {
    // Incremented so an active iterator fails fast after the range is gone.
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    // Forwards n as a long to the native list.
    TomTomWelneNixCommonJNI.CostList_reserve(swigCPtr, this, n);
  }

  @Override
  public int size()
  {
    return doSize();
  }

  private void doAdd(int index, Cost element)
  {
    TomTomWelneNixCommonJNI.CostList_doAdd__SWIG_1(swigCPtr, this, index, Cost.getCPtr(element), element);
  }

  @Override
  public Cost get(int index)
  {
    return doGet(index);
  }

  @Override
  public Cost remove(int index)
  {
    // Removal shifts later elements, so modCount must change.
    modCount++;
    return doRemove(index);
  }

  @Override
  public Cost set(int index, Cost element)
  {
    return doSet(index, element);
  }

  @Override
  public boolean add(Cost e)
  {
    modCount++;
    doAdd(e);
    // The Collection contract requires true when the element was added.
    return true;
  }

  @Override
  public void add(int index, Cost element)
  {
    modCount++;
    doAdd(index, element);
  }

  public CostList() {
    this(TomTomWelneNixCommonJNI.new_CostList__SWIG_0(), true);
  }

  @java.lang.SuppressWarnings("unchecked")
  public CostList(java.lang.Iterable<Cost> collection) {
    // Builds an empty owned list first, then adds each element with a native call per item.
    this();
    java.util.Iterator<Cost> it = collection.iterator();
    while (it.hasNext()) {
      add(it.next());
    }
  }

  public CostList(Cost[] initializer) {
    // A null array throws NullPointerException in the for-each loop.
    this();
    for (Cost e : initializer) {
      add(e);
    }
  }

  public CostList(CostList other) {
    // The source list's address is passed, or 0 when other is null.
    this(TomTomWelneNixCommonJNI.new_CostList__SWIG_1(CostList.getCPtr(other), other), true);
  }

  public CostList(int count, Cost value) {
    this(TomTomWelneNixCommonJNI.new_CostList__SWIG_2(count, Cost.getCPtr(value), value), true);
  }

  // Wraps memory owned by another object and keeps that owner reachable.
  public CostList(long cPtr, Object swigCOwner) {
    // false stops delete from freeing memory that the owner still manages.
    this(cPtr, false);
    this.swigCOwner = swigCOwner;
  }

}
