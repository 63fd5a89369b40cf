/*
 * Presents a native sequence of RouteLeg values as a java.util.List. The size, get, set, add,
 * remove and removeRange methods each forward to the native bridge, and AbstractList builds
 * iteration, contains and equality on top of them. Each instance holds only a native address and
 * an ownership flag. delete, run directly or from finalize, frees the native list once if it is
 * owned and then zeroes the address. Structural changes raise modCount before the native call, so
 * open iterators fail fast.
 */
package com.obsatro.welnenix.navigation;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * Enables iterating the RouteLegs in a Route.
 */
public class RouteLegList
extends AbstractList<RouteLeg>
implements RandomAccess {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public RouteLegList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RouteLegList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Synchronized so the finalizer and another thread cannot both free the list; once the address
   * is zero, later calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavigationJNI.delete_RouteLegList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public long capacity() {
    return TomTomWelneNixNavigationJNI.RouteLegList_capacity(swigCPtr, this);
  }
  
  @Override
  public void clear() {
    TomTomWelneNixNavigationJNI.RouteLegList_clear(swigCPtr, this);
  }
  
  public RouteLegList(RouteLeg[] collection) {
    this();
    // Starts from an empty owned native list and appends one element at a time, so three legs mean
    // three native add calls and modCount ends at 3.
    for (RouteLeg x : collection) add(x);
  }
  
  public RouteLegList(Iterable<RouteLeg> collection) {
    this();
    for (RouteLeg x : collection) add(x);
  }
  
  @Override
  public boolean isEmpty() {
    return TomTomWelneNixNavigationJNI.RouteLegList_isEmpty(swigCPtr, this);
  }
  
  public void reserve(long n) {
    TomTomWelneNixNavigationJNI.RouteLegList_reserve(swigCPtr, this, n);
  }
  
  @Override
  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }
  
  public RouteLegList() {
    this(TomTomWelneNixNavigationJNI.new_RouteLegList__SWIG_0(), true);
  }
  
  public RouteLegList(RouteLegList other) {
    this(TomTomWelneNixNavigationJNI.new_RouteLegList__SWIG_1(RouteLegList.getCPtr(other), other), true);
  }
  
  public RouteLegList(int count, RouteLeg value) {
    this(TomTomWelneNixNavigationJNI.new_RouteLegList__SWIG_2(count, RouteLeg.getCPtr(value), value), true);
  }
  
  public int size() {
    return doSize();
  }
  
  public RouteLeg get(int index) {
    return doGet(index);
  }
  
  /**
   * In List terms a set is not a structural change, so modCount is left as it is.
   */
  public RouteLeg set(int index, RouteLeg e) {
    return doSet(index, e);
  }
  
  public boolean add(RouteLeg e) {
    modCount++; doAdd(e); return true;
  }
  
  public void add(int index, RouteLeg e) {
    modCount++; doAdd(index, e);
  }
  
  public RouteLeg remove(int index) {
    modCount++; return doRemove(index);
  }
  
  private int doSize() {
    return TomTomWelneNixNavigationJNI.RouteLegList_doSize(swigCPtr, this);
  }
  
  private void doAdd(RouteLeg x) {
    TomTomWelneNixNavigationJNI.RouteLegList_doAdd__SWIG_0(swigCPtr, this, RouteLeg.getCPtr(x), x);
  }
  
  private void doAdd(int index, RouteLeg x) {
    TomTomWelneNixNavigationJNI.RouteLegList_doAdd__SWIG_1(swigCPtr, this, index, RouteLeg.getCPtr(x), x);
  }
  
  private RouteLeg doRemove(int index) {
    return new RouteLeg(TomTomWelneNixNavigationJNI.RouteLegList_doRemove(swigCPtr, this, index), true);
  }
  
  private RouteLeg doGet(int index) {
    // Wraps the result as an owning RouteLeg, so every get, including each step of an iterator,
    // yields a new wrapper that frees its own native pointer.
    return new RouteLeg(TomTomWelneNixNavigationJNI.RouteLegList_doGet(swigCPtr, this, index), true);
  }
  
  private RouteLeg doSet(int index, RouteLeg val) {
    return new RouteLeg(TomTomWelneNixNavigationJNI.RouteLegList_doSet(swigCPtr, this, index, RouteLeg.getCPtr(val), val), true);
  }
  
  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixNavigationJNI.RouteLegList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
  
}
