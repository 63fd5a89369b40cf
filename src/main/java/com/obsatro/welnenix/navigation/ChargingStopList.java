/*
 * Presents a native list of charging stops as a Java List. Elements go in as native handles taken
 * with ChargingStop.getCPtr, and elements read back come out as new ChargingStop wrappers that own
 * their native memory. Adds and removes bump modCount so AbstractList iterators fail fast, and
 * delete() or finalize() frees the list when swigCMemOwn is set.
 */
package com.obsatro.welnenix.navigation;

import java.util.AbstractList;
import java.util.RandomAccess;

public class ChargingStopList extends AbstractList<ChargingStop> implements RandomAccess {
  /**
   * Native handle of the list; it becomes 0 once delete() has run.
   */
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public ChargingStopList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public ChargingStopList() {
    this(TomTomWelneNixNavigationJNI.new_ChargingStopList__SWIG_0(), true);
  }
  
  /**
   * Appends each element of from, in order, to a new empty native list.
   */
  public ChargingStopList(java.lang.Iterable<ChargingStop> from) {
    this();
    for (ChargingStop element : from) {
      add(element);
    }
  }

  public ChargingStopList(ChargingStopList other) {
    this(TomTomWelneNixNavigationJNI.new_ChargingStopList__SWIG_1(ChargingStopList.getCPtr(other), other), true);
  }

  /**
   * Fills the new list with count entries built from value, e.g. (2, stop) gives a list of size 2.
   */
  public ChargingStopList(int count, ChargingStop value) {
    this(TomTomWelneNixNavigationJNI.new_ChargingStopList__SWIG_2(count, ChargingStop.getCPtr(value), value), true);
  }
  
  public ChargingStopList(ChargingStop[] from) {
    this();
    for (ChargingStop element : from) {
      add(element);
    }
  }

  public static long getCPtr(ChargingStopList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public boolean isEmpty() {
    return TomTomWelneNixNavigationJNI.ChargingStopList_isEmpty(swigCPtr, this);
  }

  public long capacity() {
    return TomTomWelneNixNavigationJNI.ChargingStopList_capacity(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixNavigationJNI.ChargingStopList_clear(swigCPtr, this);
  }

  public void reserve(long min_capacity) {
    TomTomWelneNixNavigationJNI.ChargingStopList_reserve(swigCPtr, this, min_capacity);
  }
  
  private int doSize() {
    return TomTomWelneNixNavigationJNI.ChargingStopList_doSize(swigCPtr, this);
  }

  @Override
  public int size() {
    return doSize();
  }

  private void doRemoveRange(int from, int to) {
    TomTomWelneNixNavigationJNI.ChargingStopList_doRemoveRange(swigCPtr, this, from, to);
  }

  @Override
  public void removeRange(int from, int to) {
    modCount++;
    doRemoveRange(from, to);
  }
  
  private void doAdd(int index, ChargingStop value) {
    TomTomWelneNixNavigationJNI.ChargingStopList_doAdd__SWIG_1(swigCPtr, this, index, ChargingStop.getCPtr(value), value);
  }

  public void add(int index, ChargingStop value) {
    modCount++;
    doAdd(index, value);
  }
  
  /**
   * Every call yields a distinct wrapper that owns its native value, so two gets of index 0 are
   * never == and each must be deleted or left to finalize().
   */
  private ChargingStop doGet(int index) {
    return new ChargingStop(TomTomWelneNixNavigationJNI.ChargingStopList_doGet(swigCPtr, this, index), true);
  }

  @Override
  public ChargingStop get(int index) {
    return doGet(index);
  }
  
  /**
   * Returns the element that was at index as an owning wrapper; modCount is untouched because the
   * size does not change.
   */
  private ChargingStop doSet(int index, ChargingStop value) {
    return new ChargingStop(TomTomWelneNixNavigationJNI.ChargingStopList_doSet(swigCPtr, this, index, ChargingStop.getCPtr(value), value), true);
  }

  @Override
  public ChargingStop set(int index, ChargingStop value) {
    return doSet(index, value);
  }

  /**
   * The removed element comes back as an owning wrapper, separate from any wrapper that get
   * returned earlier.
   */
  private ChargingStop doRemove(int index) {
    return new ChargingStop(TomTomWelneNixNavigationJNI.ChargingStopList_doRemove(swigCPtr, this, index), true);
  }

  @Override
  public ChargingStop remove(int index) { 
    modCount++;   
    return doRemove(index);
  }
  
  private void doAdd(ChargingStop value) {
    TomTomWelneNixNavigationJNI.ChargingStopList_doAdd__SWIG_0(swigCPtr, this, ChargingStop.getCPtr(value), value);
  }

  /**
   * modCount rises first so iterators notice the append; the method always returns true.
   */
  @Override
  public boolean add(ChargingStop value) {
    modCount++;
    doAdd(value);
    return true;
  }
  
  /**
   * The native list is freed at most once because swigCMemOwn is cleared before the call, and the
   * handle is zeroed in every case.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavigationJNI.delete_ChargingStopList(swigCPtr);
      }

      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }
}
